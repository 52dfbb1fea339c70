package com.dravinex.Tools;

import android.app.Activity;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class NativeUtils {
    // Shows the text as a Toast on the UI thread of Unity's current activity.
    public static void ShowMessage(final String message) {
        // If no Unity activity has been created yet, this is null and the next line throws.
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }
}
