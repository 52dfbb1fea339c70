/*
 * Downloads a batch of files one at a time and reports progress and the result to Unity.
 * StartToDownLoad resets state, sums the remote sizes into the static allDownSize on a separate
 * thread, and starts the first download. Each result reaches the handler, and WorkComplete then
 * starts the next download. A 500 ms timer sends downSize and the ratio, and Release sets a cancel
 * flag and stops the current download.
 */
package com.example.android_example;

import android.os.Handler;
import android.os.Message;

import com.dravinex.Tools.QRChangActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownLoadThread {
    private int allcount;//下载的总个数
    private int succCount;//下载成功的个数
    private int index;//当前的个数
    private List<GetAndUploadFileDemo> downloads;
    private QRChangActivity context;//获得上下文
    GetAndUploadFileDemo down;
    GetAndUploadFileDemo[] downfile;
    public static float allDownSize = 0;//需要下载的总大小
    public static float downSize = 0;//已经下载的总大小
    private Boolean isCancel = false;
    private float tmpSize = -1;
    private Timer timer ,timeout;



    public DownLoadThread(QRChangActivity context)
    {
        this.context = context;
    }

    /**
     * Runs before each batch; new Timer objects are needed because a cancelled Timer cannot be
     * scheduled again.
     */
    private void Init()
    {
        downloads = new ArrayList<GetAndUploadFileDemo>();
        downloads.clear();
        allDownSize = 0;
        downSize = 0;
        isCancel = false;
        timer = new Timer();
        timeout = new Timer();
    }
    public Handler handler = new Handler()
    {
        // 接收下载结果：1 成功，2 失败
        @Override
        public void handleMessage(Message msg)
        {
            if (!Thread.currentThread().isInterrupted())
            {
                switch (msg.what)
                {
                    case 1:
                        succCount++;
                        WorkComplete();
                        break;
                    case 2:
                        WorkComplete();
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };
    //向Unity发送数据
    protected void SendMessageToUnity() {
        // Skipped while the total is zero, which avoids division by zero; for example, 25 of 100
        // bytes sends 25.0.
        if (allDownSize > 0) {
            UnityPlayer.UnitySendMessage("Main Camera", "SetDownloadSize",
                    String.valueOf(downSize));
            UnityPlayer.UnitySendMessage("Main Camera", "UpRatio", downSize
                    / allDownSize * 100
                    + "");
        }
    }
    //开始下载
    public void StartToDownLoad(final HashMap<Integer, String[]> files)
    {
        Init();
        allcount = files.size();
        downfile = new GetAndUploadFileDemo[files.size()];
        // Sizes are listed in parallel with the first download, so early ratios can use a partial
        // total.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < files.size(); i++)//算出所有需要下载的文件的总大小
                {
                    new ListObjectsInBucketDemo(context).listWithSpecifyPrefix(files.get(i)[1]);
                }
                UnityPlayer.UnitySendMessage("Main Camera","SetFilesTotalSize",String.valueOf(allDownSize));
            }
        }).start();
        // Keys must run from 0 to size-1, and value entries 1, 2 and 3 are the remote path, local
        // file name and local folder.
        for (int i = 0; i < files.size(); i++) {
            downfile[i] = new GetAndUploadFileDemo(files.get(i)[1],files.get(i)[2],files.get(i)[3],this);
            downloads.add(downfile[i]);
        }
        index = 0;
        // Only the first download starts here and WorkComplete chains the rest; an empty map
        // throws on this get.
        downloads.get(index).resumableDownloadWithSpecConfig();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SendMessageToUnity();
            }
        },0,500);
    }
    /**
     * Called once per result. For three files, results move index to 1, 2, then 3; at 3 it sets
     * downSize to the total, sends success only if all three succeeded, and stops both timers.
     */
    private void WorkComplete()
    {
        if (!isCancel){
            index = index + 1;
            if (index < downloads.size()) {
                downloads.get(index).resumableDownloadWithSpecConfig();
            }
            else {
                downSize = allDownSize;
                SendMessageToUnity();
                if (succCount >= downloads.size())
                    UnityPlayer.UnitySendMessage("Main Camera", "GoBack", "success");
                else
                    UnityPlayer.UnitySendMessage("Main Camera", "GoBack", "fail");
                timer.cancel();
                timeout.cancel();
            }
        }
    }
    //停止下载
    public void Release()
    {
        isCancel = true;
        timer.cancel();
        timeout.cancel();
        // Only the running download is cancelled, because later ones were never started.
        if (index < downloads.size())
            downloads.get(index).Release();
    }
}
