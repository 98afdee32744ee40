/*
 * Tests how KcCoreService loads the system call log, contacts and the app's own call history, plus
 * its background requests and number-data download. setUp registers PhoneProvider for the CallLog
 * and Contacts authorities and resets the service's static lists and flags. The service then reads
 * only rows the test inserted.
 */
package com.quadalor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.quadalor.TestSupport;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcContactItem;
import com.soldavex.core.CallLogEntry;
import com.soldavex.core.LatestCallLogTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import voip.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KcCoreServiceTest {
	/** The phone's call log and contacts, in an in-memory database. */
	public static class PhoneProvider extends ContentProvider {
		/**
		 * Each registered instance builds its own empty in-memory database in onCreate. Call rows
		 * and contact rows therefore live in separate instances, fresh in every test.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INTEGER, type INTEGER)");
			db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT, photo_id INTEGER,"
					+ " contact_id INTEGER, sort_key TEXT)");
			return true;
		}

		private String table(Uri uri) {
			// Any authority other than CallLog's, including ContactsContract's, maps to the data
			// table, whatever the URI path.
			return uri.getAuthority().equals(CallLog.AUTHORITY) ? "calls" : "data";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Projection, selection and sort order go straight to SQLite, so any column the
			// service requests must exist in the tables above.
			return db.query(table(uri), projection, selection, args, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			long id = db.insert(table(uri), null, values);
			// Notifying the URI lets content observers registered on it see the insert, which the
			// first test waits on.
			getContext().getContentResolver().notifyChange(uri, null);
			return Uri.withAppendedPath(uri, String.valueOf(id));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.useStub(context);
		Robolectric.setupContentProvider(PhoneProvider.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
		// These are static and would otherwise carry over between tests in the same JVM.
		KcCoreService.callLogs.clear();
		KcCoreService.callLogViewList.clear();
		KcCoreService.isloadContact = false;
		KcCoreService.CONTACTLIST.clear();
		KcUserConfig.setData(context, "LoadedSysCallLog", true);
	}

	private KcCoreService startService() throws Exception {
		KcCoreService service = Robolectric.setupService(KcCoreService.class);
		TestSupport.waitFor(() -> !KcCoreService.isloadContact);
		return service;
	}

	@Test
	public void aNewSystemCallBecomesTheNewestEntryOnce() throws Exception {
		KcCoreService service = startService();
		ContentValues call = new ContentValues();
		// Expected below as 8613800138000: the plus, spaces and dashes go, while the 86 prefix
		// stays.
		call.put(CallLog.Calls.NUMBER, "+86 138-0013-8000");
		call.put(CallLog.Calls.DATE, System.currentTimeMillis());
		call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		TestSupport.waitFor(() -> KcCoreService.callLogs.size() == 1);
		// Running the task again by hand and still finding one entry checks that the same call is
		// not added twice.
		new LatestCallLogTask(service).run();

		assertEquals(1, KcCoreService.callLogs.size());
		CallLogEntry newest = (CallLogEntry) KcCoreService.callLogViewList.get(0);
		assertEquals("8613800138000", newest.number);
		// With no matching contact, the entry's name is the normalized number.
		assertEquals("8613800138000", newest.name);
	}

	@Test
	public void aContactsNumbersFoldIntoOneItemWithPinyinKeys() throws Exception {
		// Both rows share contact_id 7, so they fold into one item. Here +86 138-0013-8000 becomes
		// 13800138000, dropping the 86 prefix.
		for (String number : new String[] { "+86 138-0013-8000", "13900001111" }) {
			ContentValues row = new ContentValues();
			row.put("display_name", "张三");
			row.put("data1", number);
			row.put("contact_id", 7);
			row.put("sort_key", "zhang san");
			context.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
		}
		startService();
		TestSupport.waitFor(() -> KcCoreService.CONTACTLIST.size() == 1 && !KcCoreService.isloadContact);
		KcContactItem item = (KcContactItem) KcCoreService.CONTACTLIST.get(0);
		assertEquals(Arrays.asList("13800138000", "13900001111"), item.phoneNumbers);
		// The fields are: initials zs; their keypad digits 97 (z on 9, s on 7); the full zhangsan;
		// its digits 94264726 (z9 h4 a2 n6 g4 s7 a2 n6); and the upper-case first letter Z.
		assertEquals("zs/97/zhangsan/94264726/Z",
				item.pinyin + "/" + item.pinyinNumber + "/" + item.fullPinyin + "/" + item.fullPinyinNumber + "/" + item.alpha);
	}

	@Test
	public void loadsTheAppsOwnCallHistory() throws Exception {
		ContentValues row = new ContentValues();
		row.put("number", "13900001111");
		row.put("name", "李四");
		row.put("date", 1000L);
		row.put("code", "222");
		row.put("type", "1");
		context.getContentResolver().insert(Uri.parse("content://com.yifutonggl.provider.calllog/phonecallhistory"), row);
		startService();
		TestSupport.waitFor(() -> KcCoreService.callLogs.size() == 1);
		assertEquals("李四", ((CallLogEntry) KcCoreService.callLogViewList.get(0)).name);
	}

	@Test
	public void backgroundTasksReachTheServerAndDownloadTheNumberData() throws Exception {
		startService();
		// The server logs each request as path plus body, or path plus query. The first match is a
		// reportlist.action request whose body starts with model=, the second a statistic/callok
		// request.
		TestSupport.waitFor(() -> StubServer.requests.stream().anyMatch(r -> r.startsWith("reportlist.action model="))
				&& StubServer.requests.stream().anyMatch(r -> r.startsWith("statistic/callok?")));
		assertTrue(new File(KcCoreService.SavePath, "phonenumber.txt").isFile());
		// The downloaded file is loaded into phoneLocal, here looked up by the seven-digit prefix
		// 1380013.
		assertEquals("北京 移动", KcCoreService.phoneLocal.getProperty("1380013"));
	}
}
