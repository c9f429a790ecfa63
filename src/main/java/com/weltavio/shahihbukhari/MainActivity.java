/*
 * This is the start screen. It lists every kitab from myDB and holds what the other screens share:
 * the ad unit ids, the share link and the interstitial scheduler showInt. onCreate opens the
 * database and starts taskLoadData. Its worker thread fills lst, and its UI-thread callback binds
 * the list and wires taps that open BabActivity with the row's id as "kitabid" and its title as
 * "bab". The options menu opens the about screen or the bookmark list, or shows a share chooser.
 */
package com.weltavio.shahihbukhari;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MainActivity extends SherlockActivity {

	
	/**
	 * Interstitial unit id, used only by showInt.
	 */
	static final String ads_int = "ca-app-pub-0000000000000000/1111111111";
	/**
	 * Banner unit id, read by the showBottom of every screen.
	 */
	static final String ads_id = "ca-app-pub-0000000000000000/0000000000";
	
	myDB db = new myDB(this);
	ListView lv;
	ArrayList<HashMap<String, String>> lst;

	/**
	 * nextInt(5) yields 0 to 4, so the result is from 2 to 6 inclusive. It becomes the next "bts"
	 * threshold in showInt.
	 */
	public static int getRan() {
		return new Random().nextInt(5) + 2;
	}

	/**
	 * Counts calls in the "putar" preference and loads an interstitial when the count equals the
	 * "bts" threshold, which defaults to 3. Traced from fresh preferences: calls one to three
	 * raise putar to 1, 2 and 3. The fourth call finds 3 == 3, resets putar to 0, stores a new
	 * threshold k and starts an ad load, then raises putar to 1, so the next load comes k calls
	 * later.
	 */
	static public void showInt(final Context c) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
		if (sp.getInt("putar", 0) == sp.getInt("bts", 3)) {
			sp.edit().putInt("putar", 0).commit();
			sp.edit().putInt("bts", getRan()).commit();
			// The ad is shown from onAdLoaded, only once the asynchronous load finishes. A failed
			// load is ignored, and the counter has already been reset.
			final InterstitialAd interstitial = new InterstitialAd(c);
			interstitial.setAdUnitId(ads_int);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded())
						interstitial.show();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
			AdRequest.Builder adRequest = new AdRequest.Builder();
			interstitial.loadAd(adRequest.build());
		}
		// This runs on every call, after any reset above, so right after a reset it reads 0 and
		// stores 1.
		sp.edit().putInt("putar", sp.getInt("putar", 0) + 1).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The start screen counts toward the interstitial schedule like the other screens.
		showInt(MainActivity.this);
		showBottom();
		db.openDataBase();
		lv = (ListView)findViewById(R.id.listView1);
		new taskLoadData().execute();
	}
	private void showBottom() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.lads);
		layout.removeAllViews();
		AdView AdView1 = new AdView(this);
			AdView1.setAdSize(AdSize.SMART_BANNER);
			AdView1.setAdUnitId(ads_id);
			AdRequest.Builder	adRequest = new AdRequest.Builder();
			AdView1.loadAd(adRequest.build());
			LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		            LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(AdView1, adParams);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// This uses ActionBarSherlock's support inflater because the class extends
		// SherlockActivity. Returning true makes the menu appear.
		getSupportMenuInflater().inflate(R.menu.awal, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about:
			Intent i=new Intent(this, aboutActivity.class);
			startActivity(i);
			break;
		case R.id.Book:
			Intent i1=new Intent(this, bookmarkActivity.class);
			startActivity(i1);
			break;
		case R.id.Share:
			shareIt();
			break;

		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate has already added a banner. Because showBottom clears the container first, each
		// resume swaps in a fresh banner instead of adding a second one.
		showBottom();
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	public void shareIt() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				"Download Kitab Shohih Bukhari " + spreadURL + " ");
		startActivity(Intent.createChooser(shareIntent, "Share ke "));
	}

	/**
	 * This link goes into the share text here, in BabActivity and in detailActivity.
	 */
	static final String spreadURL = "http://link.example/kitab-bukhari";
	class taskLoadData extends AsyncTask<String, String, String> {
		private ProgressDialog pDialog;
		private volatile boolean running = true;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Load Kitab "+ "\nPlease wait...");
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
				// On failure the exception is only printed and lst keeps its previous value.
				lst = db.lstKitab();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				myListAdapter adaptor = new myListAdapter(MainActivity.this,
						lst);
				lv.setAdapter(adaptor);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						Intent i = new Intent(MainActivity.this,
								BabActivity.class);
						// The row's id keys the bab query in BabActivity, which passes it on to
						// detailActivity as "kitabid".
						i.putExtra("kitabid", lst.get(pos).get("id"));
						i.putExtra("bab",
								lst.get(pos).get("title"));
						startActivity(i);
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
}
