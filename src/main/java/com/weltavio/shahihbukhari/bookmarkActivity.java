/*
 * Lists saved bookmarks from myDB and lets the user open or delete them. taskLoadData fetches lst
 * on a worker thread and binds it on the UI thread. A tap opens detailActivity with the row's id
 * as "hadistid" and its title as "bab". A long press offers the same open action or a delete.
 * hapusBookMark removes the row and then starts a fresh load, so the list is rebuilt from the
 * database after each delete.
 */
package com.weltavio.shahihbukhari;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class bookmarkActivity extends Activity {
	myDB db = new myDB(this);
	ListView lv;
	/**
	 * Each reload replaces this field. The click handlers read the field when a click happens, not
	 * a copy taken when they were set.
	 */
	ArrayList<HashMap<String, String>> lst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Opening the bookmark list advances the interstitial counter like every other screen.
		MainActivity.showInt(bookmarkActivity.this);
		showBottom();
		db.openDataBase();
		lv = findViewById(R.id.listView1);
		setTitle("List Bookmark ");
		new taskLoadData().execute();
	}

	private void showBottom() {
		LinearLayout layout = findViewById(R.id.lads);
		layout.removeAllViews();
		AdView AdView1 = new AdView(this);
		AdView1.setAdSize(AdSize.SMART_BANNER);
		AdView1.setAdUnitId(MainActivity.ads_id);
		AdRequest.Builder adRequest = new AdRequest.Builder();
		AdView1.loadAd(adRequest.build());
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(AdView1, adParams);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, which has already added a banner. removeAllViews in
		// showBottom keeps the container at one banner.
		showBottom();
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	/**
	 * An AsyncTask instance can execute only once, so each reload creates a new taskLoadData. The
	 * delete runs on the UI thread and finishes before the reload starts.
	 */
	private void hapusBookMark(String id) {
		db.delBookmark(id);
		new taskLoadData().execute();
	}

	class taskLoadData extends AsyncTask<String, String, String> {
		private ProgressDialog pDialog;
		private volatile boolean running = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(bookmarkActivity.this);
			pDialog.setMessage("Load Bookmark" + "\nPlease wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		protected void onCancelled() {
			running = false;
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// If the query throws, the exception is printed and lst keeps its previous
				// contents.
				lst = db.lstBookmark();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				myListAdapter adaptor = new myListAdapter(
						bookmarkActivity.this, lst);
				lv.setAdapter(adaptor);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						Intent i = new Intent(bookmarkActivity.this,
								detailActivity.class);
						// Only hadistid and bab are sent. A non-empty hadistid makes
						// detailActivity load that single hadist, so it needs no kitab or bab id.
						i.putExtra("hadistid", lst.get(pos).get("id"));
						i.putExtra("bab", lst.get(pos).get("title"));
						startActivity(i);
					}

				});
				lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, final int pos, long id) {
						// Index 0 repeats the tap action and index 1 deletes, matching the switch
						// cases below.
						CharSequence[] items = { "Buka", "Hapus" };
						AlertDialog.Builder builder = new AlertDialog.Builder(
								bookmarkActivity.this);
						builder.setTitle("Action");
						builder.setItems(items,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {
										switch (item) {
										case 0:
											Intent i = new Intent(
													bookmarkActivity.this,
													detailActivity.class);
											i.putExtra("hadistid", lst
													.get(pos).get("id"));
											i.putExtra("bab", lst.get(pos)
													.get("title"));
											startActivity(i);
											break;
										case 1:
											// The id is read when the option is chosen, using the
											// position captured at the long press.
											hapusBookMark(lst.get(pos).get("id"));
											break;
										}
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
						// Returning true consumes the long click, so no item click follows.
						return true;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			pDialog.dismiss();
		}
	}
}
