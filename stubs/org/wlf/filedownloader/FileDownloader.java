/*
 * Stand-in for the unserved FileDownloader (org.wlf.filedownloader): downloads a URL into a file
 * for real (HttpURLConnection, one background thread, one download at a time) and reports
 * progress (at most every 500 ms), completion or failure to the registered listeners on the main
 * thread. The file is written under a temporary name and renamed when complete.
 */
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileDownloader {
    private static final List<OnFileDownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FileDownloader() {}

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * No FileDownloader.init call is needed here, unlike in the library. Each call starts from
     * zero with a new DownloadFileInfo, with no resume of a partial file and no stored record of
     * downloads.
     */
    public static void createAndStart(final String url, final String saveDir, final String fileName) {
        final DownloadFileInfo info = new DownloadFileInfo(url, saveDir, fileName);
        executor.execute(() -> download(info));
    }

    private static void download(DownloadFileInfo info) {
        File target = new File(info.getFilePath());
        File temp = new File(target.getPath() + ".temp");
        HttpURLConnection conn = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            info.fileSize = conn.getContentLengthLong();
            long start = SystemClock.elapsedRealtime();
            long lastReport = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    info.downloadedSize += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= 500) {
                        lastReport = now;
                        float speedKbs = info.downloadedSize / 1024f / Math.max(0.001f, (now - start) / 1000f);
                        long remaining = info.fileSize > 0 && speedKbs > 0
                                ? (long) ((info.fileSize - info.downloadedSize) / 1024f / speedKbs) : -1;
                        // Only downloading, completed and failed are ever reported here; the
                        // library also reports the waiting, preparing, prepared and paused states.
                        mainHandler.post(() -> {
                            for (OnFileDownloadStatusListener l : listeners)
                                l.onFileDownloadStatusDownloading(info, speedKbs, remaining);
                        });
                    }
                }
            }
            if (target.exists() && !target.delete()) throw new IOException("cannot replace " + target);
            if (!temp.renameTo(target)) throw new IOException("cannot rename to " + target);
            mainHandler.post(() -> {
                for (OnFileDownloadStatusListener l : listeners) l.onFileDownloadStatusCompleted(info);
            });
        } catch (IOException e) {
            temp.delete();
            final OnFileDownloadStatusListener.FileDownloadStatusFailReason reason =
                    new OnFileDownloadStatusListener.FileDownloadStatusFailReason(e.getMessage(), e);
            mainHandler.post(() -> {
                for (OnFileDownloadStatusListener l : listeners)
                    l.onFileDownloadStatusFailed(info.getUrl(), info, reason);
            });
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
