/*
 * Stand-in for Unity, the host program: the engine is not here, so each message sent to a game
 * object is written to the log under one tag, where a run shows it and a test reads it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i(TAG, gameObject + "." + method + "(" + arg + ")");
    }
}
