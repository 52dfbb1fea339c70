/*
 * Checks RecognitionFace.Detector on generated 200 by 160 PNGs: a white sheet with an optional
 * black oval, which ShadowFaceDetector reports as one face spanning the non-white pixels. Detector
 * is expected either to save a square crop, twice the eye distance on a side, as test.png in the
 * working folder, or to show the no-face toast and save nothing. setUp starts QRChangActivity so
 * the toasts have an activity to show on.
 */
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

    private String photo(RectF face) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (face != null)
            canvas.drawOval(face, new Paint());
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
        recognition.Detector(photo(new RectF(70, 50, 130, 110)));
        // Taken from the detector's own result, so the check holds whatever eye distance the drawn
        // oval yields.
        int side = (int) (recognition.faces[0].eyesDistance() * 2);

        Bitmap saved = BitmapFactory.decodeFile(result.getPath());
        assertEquals(side, saved.getWidth());
        assertEquals(side, saved.getHeight());
    }

    @Test
    public void aPlainPhotoOrAnUnreadablePathShowsTheNoFaceToast() throws IOException {
        new RecognitionFace().Detector(photo(null));
        // A path that cannot be decoded must also end in the toast rather than in an exception.
        new RecognitionFace().Detector("missing/photo.png");
        ShadowLooper.idleMainLooper();

        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("有没有发现任何人脸，请重新选取照片！", ShadowToast.getTextOfLatestToast());
        assertFalse(result.exists());
    }

    @Test
    public void aFaceAtTheTopEdgeIsCroppedInsideThePhoto() throws IOException {
        // Pixels 40 to 159 give an eye distance of 120 / 3 = 40 and a side of 80; the face's
        // middle is near row 5, so a height of 80 shows the square was moved down into the photo
        // rather than cut at its top.
        new RecognitionFace().Detector(photo(new RectF(40, 0, 160, 10)));

        assertEquals(80, BitmapFactory.decodeFile(result.getPath()).getHeight());
    }
}
