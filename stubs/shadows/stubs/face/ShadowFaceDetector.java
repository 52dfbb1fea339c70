/*
 * Stand-in for Android's native face detector, which Robolectric lacks (registered in
 * robolectric.properties): the pixels that differ from the top-left one make the face.
 */
package stubs.face;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    @RealObject
    private FaceDetector realDetector;

    /**
     * Unlike Android's FaceDetector, this shadow checks neither the bitmap size nor the array
     * length, reports at most one face, and leaves its confidence at zero.
     */
    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != pixels[0]) {
                left = Math.min(left, i % width);
                right = Math.max(right, i % width);
                top = Math.min(top, i / width);
                bottom = i / width;
            }
        }
        if (right < 0)
            return 0;
        faces[0] = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                ClassParameter.from(FaceDetector.class, realDetector));
        ReflectionHelpers.setField(faces[0], "mMidPointX", (left + right) / 2f);
        ReflectionHelpers.setField(faces[0], "mMidPointY", (top + bottom) / 2f);
        ReflectionHelpers.setField(faces[0], "mEyesDist", (right - left + 1) / 3f);
        return 1;
    }
}
