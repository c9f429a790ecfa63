/*
 * Builds the SQLite database from the bundled SQL script the first time it is opened, and serves
 * the app's reads and bookmark writes. onCreate runs the script one statement at a time.
 * openDataBase must be called before any query or write, because they all go through the db field
 * it sets. Every read goes through query, which turns each cursor row into a map from column name
 * to string value.
 */
package com.weltavio.shahihbukhari;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The kitab, bab, hadist and bookmark tables. The database is made on first use by running the
 * statements of assets/bukhari.sql. Every list comes as rows keyed by column name.
 */
public class myDB extends SQLiteOpenHelper {

	static final String DB_NAME = "bukhari.db";
	static final String DB_SQL = "bukhari.sql";

	private final Context context;
	private SQLiteDatabase db;

	public myDB(Context context) {
		// Version 1 is passed and onUpgrade does nothing, so the script runs only when the
		// database file does not exist yet.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					context.getAssets().open(DB_SQL), "UTF-8"));
			StringBuilder sql = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				sql.append(line).append('\n');
				// Lines are collected until one whose trimmed text ends with ';', so a statement
				// may span several lines; any text after the last such line is never run.
				if (line.trim().endsWith(";")) {
					db.execSQL(sql.toString());
					sql.setLength(0);
				}
			}
			in.close();
		} catch (IOException e) {
			// onCreate cannot declare IOException, so it is rethrown unchecked and the database
			// open that triggered it fails with it.
			throw new IllegalStateException("Cannot read " + DB_SQL, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDataBase() {
		db = getWritableDatabase();
	}

	private ArrayList<HashMap<String, String>> query(String sql, String... args) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			// Every column is read with getString, so numbers come back as text, e.g. id 2 as "2".
			for (int i = 0; i < c.getColumnCount(); i++)
				row.put(c.getColumnName(i), c.getString(i));
			rows.add(row);
		}
		c.close();
		return rows;
	}

	public ArrayList<HashMap<String, String>> lstKitab() {
		return query("SELECT id, title FROM kitab ORDER BY id");
	}

	public ArrayList<HashMap<String, String>> lstBab(String kitabid) {
		return query("SELECT id, title FROM bab WHERE kitabid = ? ORDER BY id", kitabid);
	}

	public ArrayList<HashMap<String, String>> lstHadist(String kitabid, String babid) {
		return query("SELECT id, arab, arti FROM hadist WHERE kitabid = ? AND babid = ? ORDER BY id",
				kitabid, babid);
	}

	public ArrayList<HashMap<String, String>> lstHadist1(String hadistid) {
		return query("SELECT id, arab, arti FROM hadist WHERE id = ?", hadistid);
	}

	/** A hadist has one bookmark: saving it again replaces its title. */
	public void simpanBookMark(String hadistid, String title) {
		ContentValues cv = new ContentValues();
		cv.put("id", hadistid);
		cv.put("title", title);
		db.replace("bookmark", null, cv);
	}

	public ArrayList<HashMap<String, String>> lstBookmark() {
		return query("SELECT id, title FROM bookmark ORDER BY id");
	}

	public void delBookmark(String id) {
		db.delete("bookmark", "id = ?", new String[] { id });
	}
}
