/*
 * Stand-in for the Umeng share SDK (no registry here serves it): a small working replacement; see
 * ShareAction and UMShareAPI.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * share() calls onStart, then onError when the platform's app is not installed; else it starts that
 * app with an ACTION_SEND intent (subject, text, image url as the stream, link) and leaves the
 * listener waiting in UMShareAPI. open() shows the display list in a dialog; a pick shares there.
 */
public class ShareAction {
    static final int REQUEST_SHARE = 10103;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String subject;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        try {
            activity.getPackageManager().getPackageInfo(platform.appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("Umeng", "share " + platform + ": app not installed");
            listener.onError(platform, new IllegalStateException(platform.appPackage + " not installed"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.appPackage);
        UMImage picture = image;
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.title);
            send.putExtra(Intent.EXTRA_TEXT, web.description == null ? web.url : web.description + "\n" + web.url);
            picture = web.thumb;
        } else {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (picture != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(picture.url));
        }
        send.setType(picture != null && web == null ? "image/*" : "text/plain");
        Log.i("Umeng", "share " + platform + " -> " + platform.appPackage);
        UMShareAPI.get(activity).waitFor(platform, listener);
        activity.startActivityForResult(send, REQUEST_SHARE);
    }

    /**
     * Lists the display list's enum names in a plain AlertDialog, and a pick shares on that
     * platform; the Umeng SDK's open() shows its own share board panel instead.
     */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPlatform(displayList[which]).share();
            }
        }).show();
    }
}
