/*
 * Shows hadist rows in one of two modes, chosen by the "hadistid" extra. An empty value lists
 * every hadist of the kitab and bab given by "kitabid" and "babid", as BabActivity sends. A
 * non-empty value loads only that hadist, as bookmarkActivity sends. The "bab" extra is the screen
 * title and goes into bookmark titles. Tapping a row offers to bookmark it through myDB or to
 * share its Arabic text and translation as plain text.
 */
package com.weltavio.shahihbukhari;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class detailActivity extends Activity {

	/**
	 * It is opened in onCreate before the load starts and closed in onDestroy.
	 */
	myDB db = new myDB(this);
	String bb = "";
	String ki = "";
	String bi = "";
	/**
	 * This value chooses the query in doInBackground and the format of the saved bookmark title.
	 */
	String hi = "";
	ListView lv;
	ArrayList<HashMap<String, String>> lst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Each opened hadist screen advances the interstitial counter.
		MainActivity.showInt(detailActivity.this);
		showBottom();
		db.openDataBase();
		bb = getIntent().getStringExtra("bab");
		ki = getIntent().getStringExtra("kitabid");
		bi = getIntent().getStringExtra("babid");
		try {
			hi = getIntent().getStringExtra("hadistid");
		} catch (Exception e) {
			e.printStackTrace();
			hi = "";
		}
		lv = findViewById(R.id.listView1);
		setTitle("Hadist: " + bb);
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

	class taskLoadData extends AsyncTask<String, String, String> {
		private ProgressDialog pDialog;
		private volatile boolean running = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(detailActivity.this);
			pDialog.setMessage("Load Hadist " + bb + "\nPlease wait...");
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
				// lstHadist takes kitab and bab ids and returns a whole bab. lstHadist1 takes one
				// hadist id.
				if(hi.equals("")) {
					Log.v("DETAIL", "HI-> kosong");
					lst = db.lstHadist(ki, bi);
				}else{
					Log.v("DETAIL", "HI-> Satu Hadist");
					lst = db.lstHadist1(hi);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Rows are drawn by myDetailAdapter. shareIt later reads the "arab" and "arti"
				// keys from the same maps.
				myDetailAdapter adaptor = new myDetailAdapter(
						detailActivity.this, lst);
				lv.setAdapter(adaptor);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							final int pos, long arg3) {
						// Item 0 bookmarks the tapped row and item 1 shares it, matching the
						// switch cases below.
						CharSequence[] items = { "Bookmark", "Share" };
						AlertDialog.Builder builder = new AlertDialog.Builder(
								detailActivity.this);
						builder.setTitle("Action");
						builder.setItems(items,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {
										switch (item) {
										case 0:
											// For id 12 the saved title is "Hadist ke 12 : "
											// followed by bb. bookmarkActivity lists it and later
											// passes it back as "bab", so a hadist opened from a
											// bookmark keeps that title as it is.
											saveBookMark(lst.get(pos).get("id"), hi.equals("") ? "Hadist ke "
													+ lst.get(pos).get("id")
													+ " : " + bb : bb);
											break;
										case 1:
											shareIt(pos);
											break;
										}
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}

				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// This sits in its own try, so the dialog is still dismissed when binding the list
				// threw.
				pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the share text from the row at pos. The "arab" HTML becomes plain text through
	 * Html.fromHtml and is passed through ArabicUtilities.reshape. Then come a blank line, the
	 * "arti" label and translation, and a credit line with MainActivity.spreadURL.
	 */
	public void shareIt(int pos) {
		
		String arb = Html.fromHtml(lst.get(pos).get("arab")).toString(); 
		arb = ArabicUtilities.reshape(arb);
		String art = lst.get(pos).get("arti");
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, arb + "\n\n arti : \n"
				+ art + "\n\nBy Kitab Shohih Bukhari "
				+ MainActivity.spreadURL + " ");
		startActivity(Intent.createChooser(shareIntent, "Share Hadist ke "));
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	/**
	 * Passes the hadist id and title to myDB.simpanBookMark. bookmarkActivity later lists saved
	 * rows by their "id" and "title" keys.
	 */
	private void saveBookMark(String hadistId, String title) {
		db.simpanBookMark(hadistId, title);
	}
}
