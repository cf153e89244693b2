/*
 * Wraps one private preferences file, dn_config, behind a lazily created singleton with typed read
 * and write methods. Every write opens an editor, changes one key and commits synchronously.
 * Doubles are stored as floats. The static strings Userid and Limits are plain shared fields and
 * are not saved to the file.
 */
package com.telteria.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	
	public static final String PRE_A_XML_NAME = "dn_config";	
	public static String Userid = "";
    public static String Limits = "";       
	private static PreferenceUtil instance;
	private SharedPreferences preferences;

	private PreferenceUtil(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = context.getSharedPreferences(PRE_A_XML_NAME, 0);
	}

	/**
	 * Not synchronized; once the instance exists, the context argument of later calls is ignored.
	 */
	public static PreferenceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceUtil(context);
		}
		return instance;
	}

	public String getValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void addValue(String key, String value) {
		SharedPreferences.Editor e = preferences.edit();
		e.putString(key, value);
		e.commit();
	}

	public void addValueInt(String key, int value) {
		SharedPreferences.Editor e = preferences.edit();
		e.putInt(key, value);
		e.commit();
	}

	public int getValueInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	/**
	 * Reads a float and widens it, so 0.1 stored through addValueDouble comes back as
	 * 0.10000000149011612.
	 */
	public double getValueDouble(String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}

	public boolean getData(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void addData(String key, boolean value) {
		SharedPreferences.Editor e = preferences.edit();
		e.putBoolean(key, value);
		e.commit();
	}

	public void addValueDouble(String key, double value) {
		SharedPreferences.Editor e = preferences.edit();
		e.putFloat(key, (float) value);
		e.commit();
	}
	
	public void removeKey(String key) {
		SharedPreferences.Editor e = preferences.edit();
		e.remove(key);
		e.commit();
	}
}
