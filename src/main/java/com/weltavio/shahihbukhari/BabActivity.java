/*
 * Shows the bab list for one kitab. onCreate reads the "kitabid" and "bab" extras that
 * MainActivity sends. taskLoadData then loads rows from myDB on a worker thread and binds them to
 * the list on the UI thread. Tapping a row opens detailActivity with that row's id and title, the
 * kitab id, and an empty "hadistid", which makes detailActivity list every hadist of the bab. The
 * database is opened in onCreate and closed in onDestroy.
 */
package com.weltavio.shahihbukhari;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class BabActivity extends Activity {
	
	/**
	 * It is opened in onCreate before taskLoadData starts, so the worker thread's query runs
	 * against an open database.
	 */
	myDB db = new myDB(this);
	String bb = "";
	String ki = "";
	ListView lv;
	/**
	 * doInBackground writes it on the worker thread. onPostExecute and the click handler read it
	 * on the UI thread, and the handler indexes it by the clicked position.
	 */
	ArrayList<HashMap<String, String>> lst;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Each creation of this screen advances the interstitial counter kept in default
		// SharedPreferences; see MainActivity.showInt.
		MainActivity.showInt(BabActivity.this);
		showBottom();
		db.openDataBase();
		bb = getIntent().getStringExtra("bab");
		ki = getIntent().getStringExtra("kitabid");
		lv = findViewById(R.id.listView1);
		setTitle("Bab: "+bb);
		new taskLoadData().execute();
	}
	private void showBottom() {
		LinearLayout layout = findViewById(R.id.lads);
		// The container is cleared before the new AdView is added, so repeated calls leave one
		// banner instead of a stack.
		layout.removeAllViews();
		AdView AdView1 = new AdView(this);
			AdView1.setAdSize(AdSize.SMART_BANNER);
			AdView1.setAdUnitId(MainActivity.ads_id);
			AdRequest.Builder	adRequest = new AdRequest.Builder();
			AdView1.loadAd(adRequest.build());
			LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		            LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(AdView1, adParams);
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about:
			Intent i=new Intent(this, aboutActivity.class);
			startActivity(i);
			break;
		case R.id.Share:
			shareIt();
			break;

		}
		return super.onMenuItemSelected(featureId, item);
	}
	public void shareIt() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				"Download Kitab Shohih Bukhari " + MainActivity.spreadURL + " ");
		startActivity(Intent.createChooser(shareIntent, "Share ke "));
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
	class taskLoadData extends AsyncTask<String, String, String> {
		private ProgressDialog pDialog;
		private volatile boolean running = true;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(BabActivity.this);
			pDialog.setMessage("Load Bab " + bb + "\nPlease wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}
		protected void onCancelled() {
			running = false;
		}
		@Override
		protected String doInBackground(String... args) {
			// If the query throws, the exception is only printed and lst keeps its earlier value,
			// which is null on the first run.
			try {
				lst = db.lstBab(ki);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				myListAdapter adaptor = new myListAdapter(BabActivity.this,
						lst);
				lv.setAdapter(adaptor);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						Intent i = new Intent(BabActivity.this,
								detailActivity.class);
						i.putExtra("babid", lst.get(pos).get("id"));
						i.putExtra("kitabid", ki);
						i.putExtra("bab",
								lst.get(pos).get("title"));
						// An empty hadistid makes detailActivity query by kitab and bab ids rather
						// than load a single hadist.
						i.putExtra("hadistid", "");
						startActivity(i);
					}

				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This sits in its own try, so the dialog is still dismissed when building the adapter
			// or listener threw above.
			try {
				pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
