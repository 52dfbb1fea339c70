package com.dravinex.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.*;

import com.dravinex.Tools.QRChangActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class RecognitionFaceTest {
    private final File result = new File("test.png");

    @Before
    public void setUp() {
        Robolectric.buildActivity(QRChangActivity.class).setup();
        result.delete();
    }

    @After
    public void tearDown() {
        result.delete();
    }

    private String photo(boolean withFace) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (withFace)
            canvas.drawCircle(100, 80, 30, new Paint());
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void aFaceIsCroppedToTwiceTheEyeDistance() throws IOException {
        RecognitionFace recognition = new RecognitionFace();
        recognition.Detector(photo(true));
        int side = (int) (recognition.faces[0].eyesDistance() * 2);

        Bitmap saved = BitmapFactory.decodeFile(result.getPath());
        assertEquals(side, saved.getWidth());
        assertEquals(side, saved.getHeight());
    }

    @Test
    public void aPlainPhotoShowsTheNoFaceToast() throws IOException {
        new RecognitionFace().Detector(photo(false));
        ShadowLooper.idleMainLooper();

        assertEquals("有没有发现任何人脸，请重新选取照片！", ShadowToast.getTextOfLatestToast());
        assertFalse(result.exists());
    }
}
