/*
 * Stand-in for the Unity engine's player (a host engine: not rebuilt here). It is a plain view that
 * keeps the lifecycle state the activity hands it, and UnitySendMessage logs each message under the
 * tag "Unity" as "object.method message", so a run can read every answer sent to the game.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public boolean paused;
    public boolean quit;
    public boolean hasWindowFocus;
    public Configuration configuration;
    public InputEvent lastEvent;

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Only logs, unlike Unity, which calls that method on that game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void quit() {
        quit = true;
    }

    public void configurationChanged(Configuration newConfig) {
        configuration = newConfig;
    }

    public void windowFocusChanged(boolean hasFocus) {
        hasWindowFocus = hasFocus;
    }

    public boolean injectEvent(InputEvent event) {
        lastEvent = event;
        return true;
    }
}
