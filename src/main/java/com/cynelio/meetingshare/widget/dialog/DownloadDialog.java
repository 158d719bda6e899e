/*
 * Shows a non-cancelable dialog that downloads an APK from the given URL and then starts the
 * system package installer on it. The constructor builds the views and creates a Downloader. The
 * Downloader's callback moves the UI through start, progress, success and failure, and records the
 * latest status and output path in shared fields. The single button reads those fields: after
 * success it installs, and after failure it starts the download again. Callers must use
 * downloadAndShow, because the plain show is overridden to do nothing.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.widget.download.Downloader;
import com.cynelio.meetingshare.app.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadDialog extends Dialog {
    private TextView buttonView;
    private TextView titleView;
    private TextView textView;
    private TextView downloadSizeView;
    private ProgressBar progressBar;

    private Downloader downloader;
    private DecimalFormat format;
    /**
     * Holds the last outputPath and status that the downloader callback reported. The button
     * handler reads them to choose between installing and retrying.
     */
    private String downloadPath;
    private Downloader.DownloadStatus status;
    /**
     * Kept so that install can start the installer activity and resolve the FileProvider URI.
     */
    private Context context;

    @SuppressLint("SetTextI18n")
    public DownloadDialog(Context context, String url){
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        this.context = context;

        Window window = getWindow();
        if (window != null) {

            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the screen behind the dialog to 55%. The transparent background set next lets
            // the layout's own background show instead of the theme's frame.
            params.dimAmount = 0.55f;
            window.setBackgroundDrawable(new ColorDrawable(0x0));

        }

        // Neither the back key nor an outside touch can close the dialog, so it stays up until the
        // app dismisses it.
        this.setCancelable(false); // 点击空白区域是否可以关闭Dialog

        this.setContentView(R.layout.dialog_download);

        // The pattern always gives two decimal places, e.g. 1536 bytes / 1024 gives "1.50".
        format = new DecimalFormat("0.00");

        titleView = (TextView) findViewById(R.id.title);
        textView = (TextView) findViewById(R.id.text);
        downloadSizeView = (TextView) findViewById(R.id.downloadSize);
        progressBar = (ProgressBar) findViewById(R.id.downloadProgress);

        buttonView = (TextView) findViewById(R.id.positive);
        // In the start and downloading states, or before any callback when status is still null, a
        // click does nothing.
        buttonView.setOnClickListener((View v) -> {
            if (status == Downloader.DownloadStatus.STATUS_SUCCESS) {
                install(downloadPath);
            } else if (status == Downloader.DownloadStatus.STATUS_FAILED) {
                // Retrying reuses the same Downloader and callback, so the UI goes through the
                // start state again.
                downloader.download();
            }
        });

        // The callback receives the sender, the new status, the bytes downloaded so far, the total
        // bytes and the output file path.
        downloader = Downloader.createDownloader(url,
                (Downloader sender, Downloader.DownloadStatus downloadStatus, int downloadSize, int totalSize, String outputPath) -> {

                    switch (downloadStatus) {
                        case STATUS_START: {
                            // Clears and disables the button so it cannot be pressed while the
                            // download runs.
                            buttonView.setText("");
                            buttonView.setEnabled(false);
                            titleView.setText(R.string.updateing);
                        }break;

                        case STATUS_DOWNLOADING: {
                            downloadSizeView.setVisibility(View.VISIBLE);

                            // A total of zero or less would divide by zero. In that case the
                            // percentage view becomes visible, but the bar and texts are left as
                            // they were.
                            if (totalSize > 0) {
                                // Doubles avoid integer division, which would give 0. For example,
                                // 3,000,000 of 12,000,000 gives 0.25 * 100 = 25. The cast
                                // truncates, so 99.9% shows as 99.
                                int downloadProgress = (int) ((double) downloadSize /
                                        (double) totalSize * 100);

                                progressBar.setProgress(downloadProgress);

                                downloadSizeView.setText("(" + downloadProgress + "%)");

                                textView.setText(formatDownloadText(downloadSize, totalSize));
                            }
                        }break;

                        case STATUS_SUCCESS: {
                            buttonView.setText(R.string.install);
                            buttonView.setEnabled(true);
                            // The installer starts on its own. The button is left showing Install
                            // so the user can start it again after backing out.
                            install(outputPath);
                        }break;

                        case STATUS_FAILED: {
                            downloadSizeView.setVisibility(View.GONE);
                            buttonView.setText(R.string.re_upload);
                            titleView.setText(R.string.upload_failed);
                            buttonView.setEnabled(true);
                        }break;
                    }

                    // These fields are set after the switch, so the button handler sees the state
                    // the UI has just shown.
                    status = downloadStatus;
                    downloadPath = outputPath;
                }, Downloader.DownloadFileType.FILE_TYPE_APK);
    }

    /**
     * Each size separately uses KB below 1 MiB and MB otherwise. For example, 524288 and 3145728
     * give "512.00KB/3.00MB".
     */
    private String formatDownloadText(int downloadSize, int totalSize){
        String dsText;
        if (downloadSize < 1024 * 1024) {
            dsText = format.format((double)downloadSize / 1024);
            dsText += "KB";
        } else {
            dsText = format.format((double)downloadSize / 1024 / 1024);
            dsText += "MB";
        }

        String totalText;
        if (totalSize < 1024 * 1024) {
            totalText = format.format((double)totalSize / 1024);
            totalText += "KB";
        } else {
            totalText = format.format((double)totalSize / 1024 / 1024);
            totalText += "MB";
        }

        return dsText + "/" + totalText;

    }

    /**
     * This show is final and empty, so calling show() never displays the dialog; use
     * downloadAndShow instead.
     */
    @Deprecated
    @Override
    public final void show(){}

    /**
     * Shows the window before starting, so the first progress callbacks update a visible dialog.
     */
    public void downloadAndShow(){
        super.show();
        downloader.download();
    }

    private void install(String apkPath){
        //判断系统版本
        if (Environment.SYSTEM_VERSION_CODE < 24) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkPath),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }else {
            Uri apkUri = android.support.v4.content.FileProvider.getUriForFile(context,
                    "com.cynelio.meetingshare.fileProvider", new File(apkPath));

            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
            // setFlags replaces all earlier flags, so the read grant must be added after it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the installer read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }

    }



}
