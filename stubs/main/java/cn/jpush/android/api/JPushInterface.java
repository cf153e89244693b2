/*
 * Stand-in for the JPush client SDK (no registry here serves it, and its push server can't be had).
 * It keeps what the app asks for, the alias, the tag set and the stopped flag, in the app's
 * SharedPreferences file "jpush", so a run reads them back; and it holds the intent action and extra
 * of an opened notification that the app's receiver listens for.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("inited", true).commit();
        Log.i(TAG, "init " + context.getPackageName() + " debug=" + debugMode);
    }

    /**
     * Only stores the alias locally, unlike JPush, which registers it with its push server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).commit();
        Log.i(TAG, "setAlias #" + sequence + " " + alias);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).commit();
        Log.i(TAG, "stopPush");
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).commit();
        Log.i(TAG, "resumePush");
    }

    // replaces the whole tag set
    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<String>(tags)).commit();
        Log.i(TAG, "setTags #" + sequence + " " + tags);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
        all.removeAll(tags);
        prefs(context).edit().putStringSet("tags", all).commit();
        Log.i(TAG, "deleteTags #" + sequence + " " + all);
    }
}
