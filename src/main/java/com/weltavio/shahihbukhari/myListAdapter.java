package com.weltavio.shahihbukhari;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the "title" of each row: kitab, bab or bookmark.
 */
public class myListAdapter extends SimpleAdapter {

	public myListAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		super(context, data, android.R.layout.simple_list_item_1,
				new String[] { "title" }, new int[] { android.R.id.text1 });
	}
}
