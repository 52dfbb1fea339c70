/*
 * Lists remote objects under a path prefix and adds their sizes to DownLoadThread's shared total,
 * counting the files in a static counter that is reported to Unity.
 */
package com.example.android_example;

import com.alibaba.sdk.android.oss.model.ListObjectOption;
import com.alibaba.sdk.android.oss.model.ListObjectResult;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.dravinex.Tools.QRChangActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class ListObjectsInBucketDemo {
    private QRChangActivity context;

    /**
     * Static and never reset here, so the count keeps growing across batches and instances.
     */
    public static int num = 0;//保存文件个数的变量
    public ListObjectsInBucketDemo(QRChangActivity context) {
        this.context = context;
    }

    private static String TAG = "ListObjectsInBucketDemo";

    public void show(HashMap<Integer, String[]> files) {

        for (int i = 0; i < files.size(); i++) {
            listWithSpecifyPrefix(files.get(i)[1]);
        }
    }

    public void listWithSpecifyPrefix(String pathString) {
        ListObjectOption opt = new ListObjectOption();
        opt.setPrefix(pathString);
        try {

            ListObjectResult listObjectResult = QRChangActivity.bucket.listObjectsInBucket(opt);
            // An empty listing shows the context's loading view with the prefix and adds nothing
            // to the total.
            if(listObjectResult.getObjectInfoList().size() <= 0)
            {

                context.ShowLoading(pathString);
            }
            for (ListObjectResult.ObjectInfo ele : listObjectResult.getObjectInfoList()) {
                DownLoadThread.allDownSize += ele.getSize();
                num++;
                UnityPlayer.UnitySendMessage("Main Camera", "SetFilesNum",
                        String.valueOf(num));

            }
        } catch (OSSException exception) {
            // A failed listing adds no size, so the download total misses that prefix.
            HandleException.handleException(exception);
        }


    }


}
