/*
 * Runs the app's parts on demand from system properties and prints what Unity and the user would
 * see. It prints the key from GetFileKey, then downloads the comma-separated keys into out if keys
 * is set, waiting until GoBack and SetFilesTotalSize arrive. If image is set, it runs face
 * detection and prints the size of test.png. Every Unity message and shown toast is printed last,
 * and DownLoadThreadTest reuses the static helpers.
 */
package com.dravinex.Tools;

import android.widget.Toast;

import com.dravinex.facerecognition.RecognitionFace;
import com.dravinex.getKey.GetFileKey;
import com.example.android_example.DownLoadThread;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The start: does Unity's part and no more (see the README's example command). */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /** The map Unity hands to StartToDownLoad: [1] the key, [2] its file name, [3] the folder. */
    public static HashMap<Integer, String[]> downloads(String folder, String... keys) {
        HashMap<Integer, String[]> files = new HashMap<>();
        // files.size() before each put numbers the entries from 0, so keys models/a.bin and
        // models/b.bin with folder out give entry 1 = {models/b.bin, models/b.bin, b.bin, out}.
        for (String key : keys)
            files.put(files.size(), new String[] {key, key, new File(key).getName(), folder});
        return files;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up silently after 500 rounds of 20 ms, so the caller's later checks show a
        // timeout; idling each round runs toasts posted to the UI thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    public static List<String> unityMessages() {
        // UnityPlayer.UnitySendMessage logs each call under this tag as object.method(arg).
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static boolean sent(String text) {
        // A substring match, so GoBack matches both GoBack(success) and GoBack(fail).
        return unityMessages().stream().anyMatch(message -> message.contains(text));
    }

    @Test
    public void run() throws Exception {
        System.out.println("getKey: " + new GetFileKey().stringFromJNI());
        // setup() runs onCreate, which opens the bucket and sets UnityPlayer.currentActivity,
        // which NativeUtils needs for its toasts.
        QRChangActivity activity = Robolectric.buildActivity(QRChangActivity.class).setup().get();
        String keys = System.getProperty("keys"), image = System.getProperty("image");
        if (keys != null) {
            new DownLoadThread(activity).StartToDownLoad(downloads(System.getProperty("out"), keys.split(",")));
            idleUntil(() -> sent("GoBack") && sent("SetFilesTotalSize"));
        }
        if (image != null) {
            File result = new File("test.png");
            // Cleared first so the printed length belongs to this run; File.length() gives 0 when
            // no crop was saved.
            result.delete();
            new RecognitionFace().Detector(image);
            ShadowLooper.idleMainLooper();
            System.out.println("test.png: " + result.length() + " bytes");
        }
        unityMessages().forEach(message -> System.out.println("Unity <- " + message));
        for (Toast toast : Shadows.shadowOf(activity.getApplication()).getShownToasts())
            System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
    }
}
