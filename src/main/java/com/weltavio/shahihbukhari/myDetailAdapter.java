/*
 * Binds each hadist row's arab and arti columns into the two lines of the platform's two-line list
 * item, and renders only the first line through Html.fromHtml.
 */
package com.weltavio.shahihbukhari;

import android.content.Context;
import android.text.Html;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each hadist's "arab", which is stored as HTML, above its "arti" as stored.
 */
public class myDetailAdapter extends SimpleAdapter {

	public myDetailAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		super(context, data, android.R.layout.simple_list_item_2,
				new String[] { "arab", "arti" }, new int[] { android.R.id.text1, android.R.id.text2 });
	}

	@Override
	public void setViewText(TextView v, String text) {
		// The view id tells which column is being bound; text2 keeps SimpleAdapter's plain
		// setText.
		if (v.getId() == android.R.id.text1)
			v.setText(Html.fromHtml(text));
		else
			super.setViewText(v, text);
	}
}
