/*
 * Static helpers with no shared fields: a form POST that reports every failure as an empty string,
 * an MD5 hex digest that reuses AESEncryptor.toHex, SharedPreferences reads, a device id that is
 * created once and then kept, network, operator and screen details, and lenient converters.
 * parseInt, parseLong, parseFloat and urlEncode all start from parseString, so null becomes ""
 * before parsing. HttpPost also passes every form value through parseString.
 */
package com.telteria.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

/**
 * 通用工具: 网络请求, 本地存储, 设备信息, 类型转换
 */
public class Tools {

	/**
	 * Key of the device id inside the preferences file named Config.dw_PREFIX_STR + "device".
	 */
	private static final String GUID_KEY = "dw_guid";

	public static void ShowMsg(Context mContext, String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public static void debugError(String msg) {
		// Logs at error level under the SDK's log tag; HttpPost reports its failures here.
		Log.e(Config.dw_DebugLogName, msg);
	}

	/**
	 * 以表单方式POST, header 作为 User-Agent; 返回响应内容, 失败返回""
	 */
	public static String HttpPost(String url, Map<String, String> params, String charset, String header) {
		HttpURLConnection conn = null;
		try {
			// Builds the body as key=value pairs joined by '&', each part URL-encoded in charset
			// and null values sent as empty. For example, {a: "1", b: "x y"} gives "a=1&b=x+y", in
			// the map's iteration order.
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), charset)).append('=')
						.append(URLEncoder.encode(parseString(e.getValue()), charset));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The 15-second limit applies to connecting and, separately, to each read.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("User-Agent", header);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(charset));
			out.close();
			// Any status other than 200, even another 2xx, returns "" without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Copies the body in 4 KB chunks until read returns -1.
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			// The response is decoded with the same charset that was used for the request.
			return buf.toString(charset);
		} catch (Exception e) {
			// Every exception ends here: a bad URL, an unsupported charset, a timeout, or null
			// params, which fail inside the loop. Each is logged and turned into "".
			debugError("HttpPost " + url + ": " + e);
			return "";
		} finally {
			if (conn != null) {
				// Runs on every path, including the early return for a non-200 status.
				conn.disconnect();
			}
		}
	}

	public static String MD5(String s) {
		try {
			// Gives 32 lowercase hex characters. A null s throws inside the try and so returns "".
			return AESEncryptor.toHex(MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8")));
		} catch (Exception e) {
			return "";
		}
	}

	public static String GetSharePreStr(Context mContext, String name, String key) {
		// Mode 0 is MODE_PRIVATE; a missing key reads as "".
		return mContext.getSharedPreferences(name, 0).getString(key, "");
	}

	/**
	 * 设备标识: 首次生成后保存在本地
	 */
	public static String getGUID(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(Config.dw_PREFIX_STR + "device", 0);
		String guid = sp.getString(GUID_KEY, "");
		if (guid.length() == 0) {
			guid = UUID.randomUUID().toString();
			// commit writes synchronously, so the new id is stored before it is returned and every
			// later call reads the same value back.
			sp.edit().putString(GUID_KEY, guid).commit();
		}
		return guid;
	}

	/**
	 * 当前网络类型(ConnectivityManager.TYPE_*), 无网络为 -1
	 */
	public static int getConnectedTypeCode(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Gives -1 both when there is no ConnectivityManager and when the active network is absent
		// or not connected.
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	/**
	 * 运营商 MCC+MNC, 取不到为""
	 */
	public static String getMobileMCCandMNC(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// parseString turns a null operator string into "".
		return tm == null ? "" : parseString(tm.getNetworkOperator());
	}

	/**
	 * 屏幕分辨率, 如 720*1280
	 */
	public static String getScreenResolution(Context mContext) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Width comes first, then height, joined by '*'.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String parseString(Object o) {
		return o == null ? "" : o.toString();
	}

	/**
	 * Trims before parsing, so " 42 " gives 42. Inputs such as "4.2", "", null or "3000000000"
	 * (beyond int range) all give 0.
	 */
	public static int parseInt(Object o) {
		try {
			return Integer.parseInt(parseString(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Same rules as parseInt with a long range, so "3000000000" parses here.
	 */
	public static long parseLong(Object o) {
		try {
			return Long.parseLong(parseString(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Accepts what Float.parseFloat accepts after trimming, so "1e3" gives 1000.0 and "abc" gives
	 * 0.
	 */
	public static float parseFloat(Object o) {
		try {
			return Float.parseFloat(parseString(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String urlEncode(String s) {
		try {
			// Spaces become '+' and reserved characters are percent-encoded, so "a b&c" gives
			// "a+b%26c"; null gives "".
			return URLEncoder.encode(parseString(s), "utf-8");
		} catch (Exception e) {
			return "";
		}
	}
}
