/*
 * Checks MyDB against Robolectric's SQLite: key/value storage in the main table, table creation,
 * row deletion and logging of the main table. The column helper runs raw SQL through getCursor and
 * reads back the first column of every row.
 */
package com.calrilia.auer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDBTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final MyDB db = new MyDB(context);

	/**
	 * Every value is read as a string, so numeric columns come back as text, for example spec 7 as
	 * "7". The cursor is closed once it has been read.
	 */
	private List<String> column(String sql) {
		List<String> values = new ArrayList<>();
		Cursor cursor = db.getCursor(sql);
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}

	@Test
	public void putValueKeepsOneRowAKeyAndGetValueGivesEmptyForMissingKey() {
		MyDB.putValue(context, MyDB.KEY_COOKIE, "a");
		MyDB.putValue(context, MyDB.KEY_COOKIE, "b");
		assertEquals("b", MyDB.getValue(context, MyDB.KEY_COOKIE));
		// Key 99 is the cookie key, as the log test shows. A single row proves that the second put
		// replaced the first instead of adding another.
		assertEquals(1, column("SELECT value FROM main WHERE key = '99'").size());
		assertEquals("", MyDB.getValue(context, MyDB.KEY_MY_ID));
	}

	@Test
	public void tablesAreMadeAndRowsDeleted() {
		assertTrue(column("SELECT name FROM sqlite_master WHERE type = 'table'").containsAll(List.of(
				MyDB.TABLE_MAIN, MyDB.TABLE_EDITOR_CHOICE, MyDB.TABLE_APP_DETAIL, MyDB.TABLE_GAMES_IN_CATEGORY)));
		for (int spec = 5; spec <= 7; spec++) {
			db.exeSQL("INSERT INTO app_detail (spec_no, json_string) VALUES (" + spec + ", '{}')");
		}
		// The result reports whether any row was deleted. The int 5 removes a row, and "5"
		// afterwards finds nothing left to delete.
		assertTrue(db.deleteRowInTable(MyDB.TABLE_APP_DETAIL, MyDB.APP_SPEC_NO, 5));
		assertFalse(db.deleteRowInTable(MyDB.TABLE_APP_DETAIL, MyDB.APP_SPEC_NO, "5"));
		assertTrue(db.deleteRowInTable(MyDB.TABLE_APP_DETAIL, MyDB.APP_SPEC_NO, "6"));
		assertEquals(List.of("7"), column("SELECT spec_no FROM app_detail"));
		// Deleting from a table that is already empty returns false.
		assertTrue(db.deleteAllRowsInTable(MyDB.TABLE_APP_DETAIL));
		assertFalse(db.deleteAllRowsInTable(MyDB.TABLE_APP_DETAIL));

		db.exeSQL("INSERT INTO editor_choice VALUES (1, '{}')");
		// After deleteTable the count query still succeeds and returns 0, so the table still
		// exists with no rows.
		db.deleteTable(MyDB.TABLE_EDITOR_CHOICE);
		assertEquals(List.of("0"), column("SELECT count(*) FROM editor_choice"));
	}

	@Test
	public void listValueLogsEachRowOfMainTable() {
		MyDB.listValue(context);
		// An empty main table writes nothing to the MyDB log tag.
		assertEquals(0, ShadowLog.getLogsForTag("MyDB").size());
		MyDB.putValue(context, MyDB.KEY_MY_NICKNAME, "nick");
		MyDB.putValue(context, MyDB.KEY_COOKIE, "cookie");
		MyDB.listValue(context);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyDB");
		assertEquals(2, logs.size());
		// Rows are logged in insertion order, one entry per row, each holding its key and its
		// value.
		assertTrue(logs.get(0).msg.contains("98") && logs.get(0).msg.contains("nick"));
		assertTrue(logs.get(1).msg.contains("99") && logs.get(1).msg.contains("cookie"));
	}
}
