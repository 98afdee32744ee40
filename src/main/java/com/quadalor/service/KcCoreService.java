/*
 * Background service and static hub for call logs, contacts, phone-location data, downloads and
 * server requests. onCreate records the files directory as SavePath, watches the system call log
 * and starts worker threads for local data, call checks, a device report and, when a download URL
 * is saved, an Alipay download. Call-log entries live in callLogs. callLogViewList is rebuilt from
 * callLogs as one newest entry per number, and both lists are changed by synchronized static
 * methods. requestServer builds a GET URL from the saved server address and returns the reply
 * JSON. The requst* methods wrap it to broadcast the result or to save config.
 */
package com.quadalor.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpClient;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.soldavex.core.AccessPointTester;
import com.soldavex.core.AlipayDownloadTask;
import com.soldavex.core.CallLogDateComparator;
import com.soldavex.core.CallLogEntry;
import com.soldavex.core.CallLogLoaderThread;
import com.soldavex.core.CallLogObserver;
import com.soldavex.core.CallOkCheckTask;
import com.soldavex.core.ContactListLoader;
import com.soldavex.core.LatestCallLogTask;
import com.soldavex.core.LocalDataLoader;
import com.soldavex.core.ReportPostTask;
import com.soldavex.core.ServerApi;
import com.soldavex.core.SysCallLogLoaderThread;
import com.yifutonggl.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * 核心服务：访问服务器，加载通话记录、联系人和本地数据
 */
public class KcCoreService extends Service {
	/**
	 * Raw lists holding CallLogEntry objects. Readers cast each element.
	 */
	public static final ArrayList callLogs = new ArrayList();
	// 每个号码只保留最新一条，供列表显示
	public static final ArrayList callLogViewList = new ArrayList();
	public static final ArrayList CONTACTLIST = new ArrayList();
	public static final Hashtable _id_map = new Hashtable();
	/**
	 * Set when the first contact load starts. This class never clears it, so later
	 * loadContactLocal calls return without starting another loader.
	 */
	public static boolean isloadContact = false;
	public static String mobilPhone = Build.MODEL;
	public static String mWldhFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "kc" + File.separator;
	/**
	 * Empty until onCreate sets it to the app's files directory with a trailing separator.
	 * Downloads and the location file are resolved against it.
	 */
	public static String SavePath = "";
	// 号码归属地数据：号段 -> 归属地
	public static final Properties phoneLocal = new Properties();
	public Context mContext;
	/**
	 * Read and written by the call-log tasks through the static accessors below.
	 */
	private String lastCallLogNumber = "";

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		SavePath = getFilesDir().getPath() + File.separator;
		// Registered with notifyForDescendants true, so changes under any URI below the call-log
		// URI also reach the observer.
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, new CallLogObserver(this, new Handler()));
		new Thread(new LocalDataLoader(this)).start();
		new Thread(new CallOkCheckTask(this)).start();
		// Query-string style report of device model, SDK version and stored uid. The uid is empty
		// when no account is saved.
		new Thread(new ReportPostTask("model=" + mobilPhone + "&sdk=" + ServerApi.sdkVersion + "&uid="
				+ KcUserConfig.getDataString(this, KcUserConfig.JKEY_ID_OF_KC), this)).start();
		// This task is started only when a download URL has been saved under DfineAlipayDownUrl.
		if (KcUserConfig.getDataString(this, "DfineAlipayDownUrl").length() > 0) {
			new Thread(new AlipayDownloadTask(this, this)).start();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Each change starts a new thread, so rapid changes can run several tasks at the same time.
	 */
	public static void onCallLogChanged(KcCoreService service) {
		new Thread(new LatestCallLogTask(service)).start();
	}

	public static String getLastCallLogNumber(KcCoreService service) {
		return service.lastCallLogNumber;
	}

	public static void setLastCallLogNumber(KcCoreService service, String number) {
		service.lastCallLogNumber = number;
	}

	public static Hashtable<String, String> getCallOkParam(KcCoreService service) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("model", mobilPhone);
		params.put("sdk", String.valueOf(ServerApi.sdkVersion));
		params.put("netmode", KcNetWorkTools.getNetMode(service.mContext));
		return params;
	}

	private static Uri getCallLogUri(Context context) {
		// The authority comes from a resource and must match the one KcCallLogProvider is declared
		// under. The provider itself ignores the path.
		return Uri.parse("content://" + context.getResources().getString(R.string.projectAUTHORITY) + "/phonecallhistory");
	}

	/** 把新通话记录存入应用的通话记录并放入列表 */
	public static synchronized void addCallLog(Context context, CallLogEntry entry) {
		// Steps in order: persist the row, append it in memory, rebuild the view list, then
		// broadcast REFERSHLISTACTION. The full sort in refreshCallLogView runs on every call.
		ContentValues values = new ContentValues();
		values.put("number", entry.number);
		values.put("name", entry.name);
		values.put("date", entry.date);
		values.put("code", entry.code);
		values.put("type", entry.type);
		context.getContentResolver().insert(getCallLogUri(context), values);
		callLogs.add(entry);
		refreshCallLogView();
		sendSpecialBroadcast(context, context.getResources().getString(R.string.REFERSHLISTACTION));
	}

	private static void refreshCallLogView() {
		// The list is sorted first, so for each number the first entry seen is the one
		// CallLogDateComparator puts first. HashSet.add returns false for a repeated number, so
		// later entries for it are skipped. For example, A(new), B, A(old) gives a view of A(new),
		// B.
		Collections.sort(callLogs, new CallLogDateComparator());
		callLogViewList.clear();
		HashSet<String> numbers = new HashSet<String>();
		for (Object entry : callLogs) {
			if (numbers.add(((CallLogEntry) entry).number)) {
				callLogViewList.add(entry);
			}
		}
	}

	/**
	 * The code column is not read here because the system call log has none. loadCallLogData reads
	 * code separately.
	 */
	private static CallLogEntry readCallLog(Cursor cursor, String nameColumn, String numberColumn, String dateColumn, String typeColumn) {
		CallLogEntry entry = new CallLogEntry();
		entry.number = cursor.getString(cursor.getColumnIndex(numberColumn));
		entry.name = cursor.getString(cursor.getColumnIndex(nameColumn));
		entry.date = cursor.getLong(cursor.getColumnIndex(dateColumn));
		entry.type = cursor.getString(cursor.getColumnIndex(typeColumn));
		return entry;
	}

	/** 从应用的通话记录加载 */
	public static synchronized void loadCallLogData(Context context, Uri uri) {
		// A null cursor leaves everything unchanged. Otherwise callLogs is replaced entirely by
		// the stored rows, newest first.
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		callLogs.clear();
		while (cursor.moveToNext()) {
			CallLogEntry entry = readCallLog(cursor, "name", "number", "date", "type");
			entry.code = cursor.getString(cursor.getColumnIndex("code"));
			callLogs.add(entry);
		}
		cursor.close();
		refreshCallLogView();
	}

	/** 把系统通话记录导入应用的通话记录 */
	public static synchronized void loadSysCallLogData(Context context) {
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " desc");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			CallLogEntry entry = readCallLog(cursor, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE);
			// Numbers with fewer than 3 digits after stripping non-digits are skipped. For
			// example, +86 138-0000-0000 becomes 8613800000000.
			if (entry.number == null || entry.number.replaceAll("[^0-9]", "").length() < 3) {
				continue;
			}
			entry.number = entry.number.replaceAll("[^0-9]", "");
			if (entry.name == null || entry.name.length() == 0) {
				// A missing cached name falls back to the number, so each entry has a label.
				entry.name = entry.number;
			}
			entry.code = "222";
			// Each imported row goes through addCallLog, so it is stored, listed and broadcast one
			// at a time. callLogs is not cleared first.
			addCallLog(context, entry);
		}
		cursor.close();
	}

	/** 首次从系统通话记录导入，之后从应用的通话记录加载 */
	public static void loadSysCallLogLocal(Context context) {
		// The LoadedSysCallLog flag selects the path: while it is false, the system call log is
		// imported. Once it is true, rows are reloaded from the app's own log.
		if (KcUserConfig.getDataBoolean(context, "LoadedSysCallLog", false)) {
			new CallLogLoaderThread(context).start();
		} else {
			new SysCallLogLoaderThread(context).start();
		}
	}

	/** 联系人：列号 1 姓名，2 号码，4 联系人 id(旧平台为 3) */
	public static Cursor getallContacts(Context context) {
		String[] projection = { ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
		// Rows are sorted by the primary sort key and then by contact id, so rows of one contact
		// that share a key sit together.
		return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + "," + ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
	}

	public static void loadContactLocal(Context context) {
		// The check and the set happen together under the CONTACTLIST lock, so two callers cannot
		// both start a loader. The thread is started outside the lock.
		synchronized (CONTACTLIST) {
			if (isloadContact) {
				return;
			}
			isloadContact = true;
		}
		new Thread(new ContactListLoader(context, 0)).start();
	}

	public static void loadContactsAndLocal(Context context) {
		// With contacts already loaded, only the location data is reloaded. With none loaded, the
		// contact load starts instead.
		if (CONTACTLIST.size() == 0) {
			loadContactLocal(context);
		} else {
			loadPhoneLocal(context);
		}
	}

	/** 读取下载的号码归属地文件(每行 号段=归属地) */
	public static void loadPhoneLocal(Context context) {
		File file = new File(SavePath, getFileName(KcUserConfig.getDataString(context, "DfinePhoneNumberUrl",
				com.soldavex.core.DefaultConfig.phoneNumberUrl)));
		if (!file.exists()) {
			return;
		}
		try {
			InputStream in = new FileInputStream(file);
			// Each line is key=value, read as UTF-8. Entries add to or overwrite existing keys,
			// and nothing is cleared first.
			phoneLocal.load(new java.io.InputStreamReader(in, "utf-8"));
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 去掉 IP 拨号和国家码前缀 */
	public static String removePrefix(String number) {
		// Only the first matching prefix, in list order, is removed. For example, +8613800000000
		// gives 13800000000. A number with none of these prefixes is returned unchanged.
		for (String prefix : new String[] { "+86", "0086", "17951", "12593", "17911" }) {
			if (number.startsWith(prefix)) {
				return number.substring(prefix.length());
			}
		}
		return number;
	}

	public static void sendSpecialBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	public static boolean isWifi(Context context) {
		return "wifi".equals(KcNetWorkTools.getNetMode(context));
	}

	private static String getFileName(String url) {
		// lastIndexOf returns -1 when there is no slash, and +1 then makes the whole string the
		// name.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** 下载文件到 SavePath；已下载过的文件只在 wifi 下重新下载 */
	public static void getDownLoadFile(String url, boolean isWifi, Context context) {
		if (url == null || url.length() == 0) {
			return;
		}
		File file = new File(SavePath, getFileName(url));
		// A missing file is always downloaded. An existing file is replaced only on Wi-Fi.
		if (file.exists() && !isWifi) {
			return;
		}
		try {
			// Creates the SavePath directory if it does not exist yet.
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			CustomLog.i("KcCoreService", "download failed:" + url + " " + e);
			// A partly written file is deleted so the existence check above never treats it as
			// complete.
			file.delete();
		}
	}

	/**
	 * 同步请求服务器接口 path；type 为 uid 时带上保存的账号和密码。请求失败时 result 为 -99
	 */
	public static JSONObject requestServer(Context context, String path, Hashtable<String, String> params, String type) {
		StringBuilder url = new StringBuilder(KcHttpTools.getInstance(context).getUrl_and_port()).append('/').append(path).append('?');
		Hashtable<String, String> all = new Hashtable<String, String>();
		if (params != null) {
			all.putAll(params);
		}
		// The stored uid and pwd overwrite any uid or pwd passed in params.
		if ("uid".equals(type)) {
			all.put("uid", KcUserConfig.getDataString(context, KcUserConfig.JKEY_ID_OF_KC));
			all.put("pwd", KcUserConfig.getDataString(context, KcUserConfig.JKEY_PASSWORD_OF_KC));
		}
		try {
			for (Map.Entry<String, String> entry : all.entrySet()) {
				url.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "utf-8")).append('&');
			}
			JSONObject reply = KcHttpTools.getInstance(context).doGetMethod(url.toString(), KcNetWorkTools.isNetworkAvailable(context));
			if (reply != null) {
				return reply;
			}
			// A null reply is turned into a JSON object with result -99 and the servicer_busying
			// text, so callers handle a failure like any other server reply.
			org.json.JSONObject failed = new org.json.JSONObject();
			failed.put("result", "-99");
			failed.put("reason", context.getResources().getString(R.string.servicer_busying));
			return new JSONObject(failed.toString());
		} catch (Exception e) {
			// Only exceptions from encoding or from building the fallback object reach here, and
			// they give null.
			return null;
		}
	}

	/** 在后台请求服务器，回复作为广播 action 的 msg 发出 */
	public static void requstServiceMethod(final Context context, final String path, final Hashtable<String, String> params,
			final String action, final String type) {
		new Thread() {
			@Override
			public void run() {
				Intent intent = new Intent(action);
				// String.valueOf turns a null result into the text "null". Otherwise the reply's
				// JSON text is sent.
				intent.putExtra("msg", String.valueOf(requestServer(context, path, params, type)));
				context.sendBroadcast(intent);
			}
		}.start();
	}

	/** 检查配置升级，成功时设置 AccessPointTester.configUpdated */
	public static void requstUpdate(Context context, String path, Hashtable<String, String> params, String action, String type) {
		JSONObject reply = requestServer(context, path, params, type);
		// A null reply gives -1 and the failure object gives -99, so neither broadcasts. Only
		// result 0 sets the flag and broadcasts.
		if (KcJsonTool.GetIntegerFromJSON(reply, "result") == 0) {
			AccessPointTester.configUpdated = true;
			Intent intent = new Intent(action);
			intent.putExtra("msg", reply.toString());
			context.sendBroadcast(intent);
		}
	}

	/** 取服务器下发的配置，逐项保存，并通知界面刷新提示 */
	public static void requstConfigAppMethod(Context context, String path, Hashtable<String, String> params, String type) {
		JSONObject reply = requestServer(context, path, params, type);
		// Any result other than 0, including -99 and a null reply, leaves config untouched and
		// sends no refresh.
		if (KcJsonTool.GetIntegerFromJSON(reply, "result") != 0) {
			return;
		}
		try {
			JSONObject config = reply.getJSONObject("config");
			for (Iterator<String> keys = config.keys(); keys.hasNext();) {
				String key = keys.next();
				// Every config entry is saved as a string under its own key. A server key such as
				// tips or notice_body is therefore exactly what KcBaseActivity or KC2011 reads.
				KcUserConfig.setData(context, key, config.getString(key));
			}
			// An absent or empty flag leaves APPSERVER_DEFAULT_CONFIG unchanged.
			if (reply.optString("flag").length() > 0) {
				KcUserConfig.setData(context, "APPSERVER_DEFAULT_CONFIG", reply.optString("flag"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even when parsing fails partway, after whatever keys were already saved.
		sendSpecialBroadcast(context, KcBaseActivity.ACTION_TIPS_REFRESH);
	}
}
