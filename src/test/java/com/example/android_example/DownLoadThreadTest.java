/*
 * Downloads from a temporary bucket through DownLoadThread and checks the files written and the
 * messages sent to Unity. The bucket is the folder temp/assets, and its objects are the files
 * under assets/models. Messages are read from the log through UnityExample's helpers, and each
 * wait is bounded by idleUntil.
 */
package com.example.android_example;

import static com.dravinex.Tools.UnityExample.*;
import static org.junit.Assert.*;

import com.dravinex.Tools.QRChangActivity;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownLoadThreadTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private QRChangActivity activity;
    private File bucket;
    private String out;

    @Before
    public void setUp() throws IOException {
        // Must come before the activity is built, because onCreate calls getOssBucket, which reads
        // this property to fix the bucket's folder.
        System.setProperty("oss.root", temp.getRoot().getPath());
        bucket = temp.newFolder("assets", "models");
        out = temp.newFolder("out").getPath() + File.separator;
        activity = Robolectric.buildActivity(QRChangActivity.class).setup().get();
    }

    private byte[] put(String name, int size) throws IOException {
        byte[] data = new byte[size];
        // Seeding with the size makes each file's bytes repeatable.
        new Random(size).nextBytes(data);
        Files.write(new File(bucket, name).toPath(), data);
        return data;
    }

    @Test
    public void downloadsEachFileAndReportsSizesToUnity() throws Exception {
        byte[] small = put("a.bin", 10), large = put("b.bin", 30000);
        new DownLoadThread(activity).StartToDownLoad(downloads(out, "models/a.bin", "models/b.bin"));
        idleUntil(() -> sent("GoBack") && sent("SetFilesTotalSize"));

        assertArrayEquals(small, Files.readAllBytes(Paths.get(out, "a.bin")));
        assertArrayEquals(large, Files.readAllBytes(Paths.get(out, "b.bin")));
        assertEquals(2, unityMessages().stream().filter(m -> m.contains("SetFilesNum")).count());
        // 10 + 30000 bytes give a total of 30010, which arrives formatted as 30010.0.
        assertTrue(sent("SetFilesTotalSize(30010.0)"));
        assertTrue(sent("GoBack(success)"));
    }

    @Test
    public void aKeyWithNoObjectFailsAndItsEmptyPrefixIsShown() throws Exception {
        // A key with no file makes the bucket report NoSuchKey; the test expects that failure to
        // end in GoBack(fail) and a toast showing the key.
        new DownLoadThread(activity).StartToDownLoad(downloads(out, "models/none.bin"));
        idleUntil(() -> sent("GoBack") && ShadowToast.getTextOfLatestToast() != null);

        assertTrue(sent("GoBack(fail)"));
        assertEquals("models/none.bin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void releaseRightAfterTheStartNeverFetchesTheNextFile() throws Exception {
        // A large first file, so its download spans many 8192-byte writes.
        put("a.bin", 100000);
        put("b.bin", 10);
        DownLoadThread downLoadThread = new DownLoadThread(activity);
        downLoadThread.StartToDownLoad(downloads(out, "models/a.bin", "models/b.bin"));
        downLoadThread.Release();
        // Waits for the first entry under that tag that is not a progress line; the idle and the
        // 200 ms sleep then give a second download time to start if one were going to.
        idleUntil(() -> ShadowLog.getLogsForTag("GetAndUploadFileDemo").stream()
                .anyMatch(item -> !item.msg.startsWith("[onProgress]")));
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);

        assertFalse(new File(out, "b.bin").exists());
        assertFalse(sent("GoBack"));
    }

    @Test
    public void aMissingBucketIsHandledAndAddsNothingToTheTotal() throws IOException {
        put("a.bin", 10);
        // A bucket named none has no folder, so listing throws NoSuchBucket; the next test's setUp
        // builds a new activity, which reassigns this static field.
        QRChangActivity.bucket = QRChangActivity.ossService.getOssBucket("none");
        // allDownSize is static and shared across downloads, so it is reset first.
        DownLoadThread.allDownSize = 0;
        new ListObjectsInBucketDemo(activity).listWithSpecifyPrefix("models/");

        assertEquals(0, DownLoadThread.allDownSize, 0);
        assertFalse(sent("SetFilesNum"));
    }
}
