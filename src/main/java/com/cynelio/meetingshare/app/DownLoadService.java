/*
 * A bound service whose binder downloads an APK file from a given path and, on success, saves the
 * location of the written file under back_download_path in shared preferences. The lifecycle
 * methods only log, and clients reach the download through the binder that onBind returns.
 */
package com.cynelio.meetingshare.app;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.meetingshare.widget.download.Downloader;
import com.cynelio.baselib.SharedPreferencesUtil;

public class DownLoadService extends Service {
    /**
     * One binder per service instance, and onBind hands the same one to every client.
     */
    private DownLoadBinder downLoadBinder = new DownLoadBinder();

    public DownLoadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("back download service>onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("back download service>onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return downLoadBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("back download service>onDestroy");
    }

    /**
     * Package-private, so only code in this package can cast the IBinder and call downLoad.
     */
    class DownLoadBinder extends Binder{
        void downLoad(String path) {
            // The callback ignores progress and failure; only STATUS_SUCCESS stores the output
            // path.
            Downloader.createDownloader(path, (downloader, status, downloadSize, totalSize, outputPath) -> {
                if(status == Downloader.DownloadStatus.STATUS_SUCCESS) {
                    LogUtil.e("back download success!");
                    SharedPreferencesUtil.saveString(getApplicationContext(), "back_download_path", outputPath);
                }
            }, Downloader.DownloadFileType.FILE_TYPE_APK).download();
        }
    }
}
