/*
 * Shows the about string as the screen's only view, built in code with no layout, then hands the
 * activity to MainActivity.showInt.
 */
package com.weltavio.shahihbukhari;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Says what the app is.
 */
public class aboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText(R.string.about);
		setContentView(tv);
		MainActivity.showInt(aboutActivity.this);
	}
}
