/*
 * Downloads one URL into a file in the application's external cache directory on a background
 * thread, and reports progress to a single listener. Each transfer step posts a Message whose what
 * code is 0 to 3 (start, progress, success, failure) with arg1 set to bytes written and arg2 to
 * the total size. A Handler turns each message into a listener call on the thread that created the
 * Downloader. The byte counters are fields, and the output file is fixed per instance. Because of
 * this, a later download() call after a failure sends a Range request and appends at the saved
 * offset when the server replies 206.
 */
package com.cynelio.meetingshare.widget.download;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.cynelio.meetingshare.base.PenglaiApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

    private String url;
    /**
     * Chosen once in the constructor, so every retry on this instance writes to the same file.
     * This is what lets a partial download be appended to.
     */
    private File outputFile;
    /**
     * Bytes written so far. The count survives a failed attempt and becomes the resume offset for
     * the next download() call.
     */
    private int downloadSize;
    /**
     * Total size taken from Content-Length on a 200 response; it stays 0 until the first full
     * response.
     */
    private int fileSize;
    /**
     * Blocks a second concurrent transfer. It is cleared by the Handler on a failure message, or
     * by the worker thread at the end of a finished transfer.
     */
    private boolean isDownloading;

    private Handler handler;

    //下载状态
    public enum DownloadStatus {
        STATUS_START, STATUS_DOWNLOADING, STATUS_FAILED, STATUS_SUCCESS
    }
    //下载文件类型
    public enum DownloadFileType {
        FILE_TYPE_EXCEL,FILE_TYPE_APK
    }

    //下载监听
    public interface OnDownloadStatusChangeListener {
        void onDownloadStatusChanged(Downloader downloader, DownloadStatus status, int downloadSize, int totalSize, String path);
    }

    /**
     * The millisecond timestamp in the name separates files from different instances. A type
     * outside the two known cases gets a ".dow" name.
     */
    private Downloader(@NonNull String url, OnDownloadStatusChangeListener listener, DownloadFileType type) {
        this.url = url;
        try {
            if (type == DownloadFileType.FILE_TYPE_EXCEL)
                outputFile = new File(PenglaiApplication.Companion.getSingleInstance().getExternalCacheDir(), "download_" + System.currentTimeMillis() + "excel.xls");
            else if (type == DownloadFileType.FILE_TYPE_APK)
                outputFile = new File(PenglaiApplication.Companion.getSingleInstance().getExternalCacheDir(), "download_" + System.currentTimeMillis() + "_newApk.apk");
            else
                outputFile = new File(PenglaiApplication.Companion.getSingleInstance().getExternalCacheDir(), "download_" + System.currentTimeMillis() + ".dow");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // listener runs there and not on the download thread.
        handler = new Handler(msg -> {
            if (listener != null) {
                int downloadSize = msg.arg1;
                int fileSize = msg.arg2;
                // Every status reports the same absolute output path, including start and failure.
                String downloadPath = outputFile.getAbsolutePath();
                Log.e("outputPath ", downloadPath);
                switch (msg.what) {
                    case 0:
                        listener.onDownloadStatusChanged(this, DownloadStatus.STATUS_START, downloadSize, fileSize, downloadPath);
                        break;
                    case 1:
                        listener.onDownloadStatusChanged(this, DownloadStatus.STATUS_DOWNLOADING, downloadSize, fileSize, downloadPath);
                        break;
                    case 2:
                        listener.onDownloadStatusChanged(this, DownloadStatus.STATUS_SUCCESS, downloadSize, fileSize, downloadPath);
                        break;
                    case 3:
                        listener.onDownloadStatusChanged(this, DownloadStatus.STATUS_FAILED, downloadSize, fileSize, downloadPath);
                        // Cleared here, on the Handler thread, so a retry from the failure
                        // callback or afterwards is accepted by download().
                        isDownloading = false;
                        break;
                }
            }
            return true;
        });
    }

    public static Downloader createDownloader(@NonNull String url, OnDownloadStatusChangeListener listener,DownloadFileType fileType) {
        return new Downloader(url, listener,fileType);
    }

    /**
     * Returns at once if a transfer is running; otherwise it does all network and file work on a
     * new thread.
     */
    public void download() {
        if (isDownloading)
            return;
        isDownloading = true;
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                Log.e("Exception0", url);
            } catch (Exception e) {
                // Every failure message carries the current counters, so a listener can see how
                // far an attempt got.
                handler.sendMessage(handler.obtainMessage(3, downloadSize, fileSize));
                Log.e("Exception1", e.toString());
                return;
            }
            try {
                connection.setRequestMethod("GET");
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(3, downloadSize, fileSize));
                Log.e("Exception2", e.toString());
                return;
            }
            // Asks only for the missing bytes when an earlier attempt left both a total and a
            // partial count. For example, with 300000 of 1000000 bytes done, the header is
            // "bytes=300000-1000000".
            if (fileSize != 0 && downloadSize != 0)
                connection.setRequestProperty("Range", "bytes=" + downloadSize + "-" + fileSize);
            // The length is read before the response code. It is used only on the 200 path, where
            // it becomes the total.
            int contentLength = connection.getContentLength();
            int responseCode;
            InputStream inputStream;
            try {
                responseCode = connection.getResponseCode();
                inputStream = connection.getInputStream();
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(3, downloadSize, fileSize));
                Log.e("Exception3", e.toString());
                connection.disconnect();
                return;
            }
            // A 206 reply means the server honoured the Range, so the existing bytes are kept and
            // fileSize is left as it was.
            if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                handler.sendMessage(handler.obtainMessage(0, downloadSize, fileSize));
                RandomAccessFile randomAccessFile = null;
                try {
                    randomAccessFile = new RandomAccessFile(outputFile, "rw");
                    // Seeks to the saved count so new data lands right after the bytes already on
                    // disk.
                    randomAccessFile.seek(downloadSize);
                    byte[] buffer = new byte[8196];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        randomAccessFile.write(buffer, 0, length);
                        downloadSize += length;
                        // Sends one progress message per buffer read, so the listener sees a total
                        // that rises after each chunk.
                        handler.sendMessage(handler.obtainMessage(1, downloadSize, fileSize));
                    }
                    handler.sendMessage(handler.obtainMessage(2, downloadSize, fileSize));
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(3, downloadSize, fileSize));
                    Log.e("Exception4", e.toString());
                    return;
                } finally {
                    try {
                        if (randomAccessFile != null)
                            randomAccessFile.close();
                        inputStream.close();
                        connection.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            } else if (responseCode == HttpURLConnection.HTTP_OK) {
                // A 200 reply carries the whole body, so the count restarts at 0 and the total is
                // replaced by the Content-Length. A header-less response can make this -1.
                downloadSize = 0;
                this.fileSize = contentLength;
                handler.sendMessage(handler.obtainMessage(0, downloadSize, this.fileSize));
                FileOutputStream fileOutputStream = null;
                try {
                    // FileOutputStream truncates the file, so any earlier partial data is
                    // discarded.
                    fileOutputStream = new FileOutputStream(outputFile);
                    byte[] buffer = new byte[8196];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, length);
                        downloadSize += length;
                        handler.sendMessage(handler.obtainMessage(1, downloadSize, this.fileSize));
                    }
                    handler.sendMessage(handler.obtainMessage(2, downloadSize, this.fileSize));
                    fileOutputStream.flush();
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(3, downloadSize, this.fileSize));
                    Log.e("Exception5", e.toString());
                    return;
                } finally {
                    try {
                        inputStream.close();
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                        connection.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // Any other status code, for example 404, is reported as a failure without
                // touching the file.
                handler.sendMessage(handler.obtainMessage(3, downloadSize, fileSize));
                Log.e("Exception ", "???");
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
                connection.disconnect();
                return;
            }
            // Reached only after a finished 206 or 200 transfer. Every early return has already
            // posted a failure message, which clears the flag.
            isDownloading = false;
        }).start();
    }
}
