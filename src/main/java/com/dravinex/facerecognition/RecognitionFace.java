package com.dravinex.facerecognition;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.dravinex.Tools.NativeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Finds at most one face in an image file and writes an image to test.png.
 */
public class RecognitionFace {
    FaceDetector.Face[] faces;
    FaceDetector faceDetector;
    private final int MAXFACES = 1;
    private static final String NO_FACE_MESSAGE = "有没有发现任何人脸，请重新选取照片！";
    int faceCount;
    float fx,fy;
    public RecognitionFace()
    {

    }

    public void Detector(String pathName) {
        Bitmap bit = BitmapFactory.decodeFile(pathName);
        if (bit == null) {
            NativeUtils.ShowMessage(NO_FACE_MESSAGE);
            return;
        }
        // FaceDetector needs a mutable RGB_565 bitmap, so the decoded bitmap is copied.
        Bitmap mBitmap = bit.copy(Bitmap.Config.RGB_565, true);
        faceDetector = new FaceDetector(mBitmap.getWidth(), mBitmap.getHeight(),
                MAXFACES);//最多检测1个人脸
        faces = new FaceDetector.Face[MAXFACES];
        faceCount = faceDetector.findFaces(mBitmap, faces);//检测出的人脸个数
        if (faceCount > 0) {//表示检测到人脸
            FaceImageHandler(mBitmap);//裁剪人脸区域并保存图片
        } else
            NativeUtils.ShowMessage(NO_FACE_MESSAGE);
    }

    private void FaceImageHandler(Bitmap bitmap) {
        PointF point = new PointF();
        // Only the first face is read; the detector is created with a limit of one.
        faces[0].getMidPoint(point);//获取人脸中心点
        float dis = faces[0].eyesDistance();//获取人脸两眼的间距
        // Crop origin is half the eye distance up and left of the centre, with sides twice the eye
        // distance. For example, centre (100,80) with distance 40 gives origin (80,60) and a side
        // of 80. The square is cut to the part inside the image.
        fx = Math.max(0, point.x - dis / 2);
        fy = Math.max(0, point.y - dis / 2);
        bitmap = Bitmap.createBitmap(bitmap, (int) fx,(int) fy,
                Math.min((int) (dis * 2), bitmap.getWidth() - (int) fx),
                Math.min((int) (dis * 2), bitmap.getHeight() - (int) fy));
        File file = new File("test.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
