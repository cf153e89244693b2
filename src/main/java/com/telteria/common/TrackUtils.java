/*
 * Generates a tracking id on start and saves it under one key in its own preferences file,
 * overwriting any earlier id. getTrackId reads it back through Tools and returns an empty string
 * if that call throws.
 */
package com.telteria.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class TrackUtils {

	private static final String TrackUtils_Key_Name = "telteria_sys_userInfo";
	private static final String TrackUtils_UserInfo_UTrackId = "telteria_sys_utrackid";
	
	public static void start(Context mContext) {
		saveTrackId(mContext, generatingTrackId());
	}
	
	private static String generatingTrackId() {
		// nextInt gives 0..99998, % 89999 maps that to 0..89998 and +10001 to 10001..99999; e.g.
		// 95000 becomes 5001, then 15002, appended after the millis and a literal 1.
		return String.valueOf(System.currentTimeMillis()) + "1" + (10001 + (new Random()).nextInt(99999) % 89999);
	}
	
	private static void saveTrackId(Context mContext, String tid) {
		try {
			SharedPreferences sp = mContext.getSharedPreferences(TrackUtils_Key_Name, 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(TrackUtils_UserInfo_UTrackId, tid);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getTrackId(Context mContext) {
		String tmp = "";
		
		try {
			tmp = Tools.GetSharePreStr(mContext, TrackUtils_Key_Name, TrackUtils_UserInfo_UTrackId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tmp;
	}
}
