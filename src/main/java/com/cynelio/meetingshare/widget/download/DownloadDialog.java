/*
 * Shows a non-cancelable dialog that downloads an APK through a Downloader and then starts the
 * system package installer for the saved file. The Downloader callback updates the title, a
 * progress bar, a percent label, a size label and one button. It also records the latest status
 * and file path. The button reads those two fields: after success it installs again, and after
 * failure it calls download() again, which resumes or restarts the transfer. The dialog appears
 * only through downloadAndShow(), which shows it and starts the transfer in one call.
 */
package com.cynelio.meetingshare.widget.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadDialog extends Dialog {
    private Context context;
    private TextView titleView, textView, downloadSizeView, buttonView;
    private ProgressBar progressBar;
    private Downloader downloader;
    private String downloadPath;
    /**
     * Holds the status from the last callback, or null before any callback. The button handler
     * uses it to choose between installing and retrying.
     */
    private Downloader.DownloadStatus status;
    private DecimalFormat format;

    @SuppressLint("SetTextI18n")
    public DownloadDialog(Context context, String url) {
        // The Holo light no-action-bar MinWidth theme gives the dialog a minimum width without a
        // title bar.
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);

        this.context = context;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the activity behind the dialog to 55% while the window background is made fully
            // transparent. Only the layout's own drawing is then visible.
            params.dimAmount = 0.55f;
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // The back key and outside touches do not close the dialog, so it stays up until it is
        // dismissed in code.
        setCancelable(false);
        setContentView(R.layout.dialog_download);

        format = new DecimalFormat("0.00");
        titleView = findViewById(R.id.title);
        textView = findViewById(R.id.text);
        downloadSizeView = findViewById(R.id.downloadSize);
        progressBar = findViewById(R.id.downloadProgress);
        buttonView = findViewById(R.id.positive);
        DownloadDialog dialog = this;
        // In any status other than success or failure, for example while downloading, a click does
        // nothing. The button is also disabled then.
        buttonView.setOnClickListener(view -> {
            if (status == Downloader.DownloadStatus.STATUS_SUCCESS)
                dialog.install(downloadPath);
            else if (status == Downloader.DownloadStatus.STATUS_FAILED)
                downloader.download();
        });

        // The Downloader delivers this callback through a Handler on the thread that built the
        // Downloader, so the views can be touched here directly.
        downloader = Downloader.createDownloader(url, (downloader, downloadStatus, downloadSize, totalSize, path) -> {
            switch (downloadStatus) {
                case STATUS_START:
                    // Clears and disables the button for the whole transfer, so it cannot start a
                    // second install or retry mid-download.
                    buttonView.setText("");
                    buttonView.setEnabled(false);
                    titleView.setText(R.string.updateing);
                    break;
                case STATUS_DOWNLOADING:
                    downloadSizeView.setVisibility(View.VISIBLE);
                    // Skips the update when the total is unknown or zero, which avoids dividing by
                    // zero. For example, 512000 of 1024000 bytes gives (int)(0.5 * 100) = 50.
                    if (totalSize > 0) {
                        int percent = (int) ((double) downloadSize / (double) totalSize * 100);
                        progressBar.setProgress(percent);
                        downloadSizeView.setText("(" + percent + "%)");
                        textView.setText(formatDownloadText(downloadSize, totalSize));
                    }
                    break;
                case STATUS_SUCCESS:
                    buttonView.setText(R.string.install);
                    buttonView.setEnabled(true);
                    // Installs as soon as the file is complete, using the path from the callback.
                    // The downloadPath field is assigned only after this switch.
                    dialog.install(path);
                    break;
                case STATUS_FAILED:
                    downloadSizeView.setVisibility(View.GONE);
                    buttonView.setText(R.string.retry);
                    titleView.setText(R.string.upload_failed);
                    buttonView.setEnabled(true);
                    break;
            }
            // Stored after the UI update so the click listener sees this state on the next tap.
            status = downloadStatus;
            downloadPath = path;
        }, Downloader.DownloadFileType.FILE_TYPE_APK);
    }

    /**
     * Each side is shown in KB below 1 MiB and in MB from 1 MiB up, with two decimals. For
     * example, 512000 and 1572864 give "500.00KB/1.50MB".
     */
    private String formatDownloadText(int downloadSize, int totalSize) {
        String format;
        if (downloadSize < 1024 * 1024)
            format = this.format.format((double) downloadSize / 1024) + "KB";
        else
            format = this.format.format((double) downloadSize / 1024 / 1024) + "MB";
        if (totalSize < 1024 * 1024)
            format += "/" + this.format.format((double) totalSize / 1024) + "KB";
        else
            format += "/" + this.format.format((double) totalSize / 1024 / 1024) + "MB";
        return format;
    }

    /**
     * Shows the dialog through Dialog.show(), because this class's show() does nothing, and then
     * starts or resumes the transfer.
     */
    public void downloadAndShow() {
        super.show();
        downloader.download();
    }

    /**
     * Left empty and final, so show() never displays this dialog; downloadAndShow() is the only
     * way to make it appear.
     */
    @Deprecated
    public final void show() {
    }

    private void install(String filePath) {
        // On API 26 and up, the app must be allowed to request package installs before the
        // installer is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0
            if (context.getPackageManager().canRequestPackageInstalls()) {
                // The FileProvider authority must match a provider declared by the app, or
                // getUriForFile throws. FLAG_GRANT_READ_URI_PERMISSION lets the installer read the
                // content URI.
                Uri apkUri = FileProvider.getUriForFile(context, "com.cynelio.meetingshare.fileProvider", new File(filePath));
                Intent installIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(apkUri, "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(installIntent);
            } else {
                // Needs the context to be an Activity because of the cast. The install itself is
                // not started here; setInstall() can run it again later.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 8);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 以上
            Uri apkUri = FileProvider.getUriForFile(context, "com.cynelio.meetingshare.fileProvider", new File(filePath));
            Intent installIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(apkUri, "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(installIntent);
        } else {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        }
    }

    /**
     * Reruns the install step for the last path reported by the Downloader. The path is null if no
     * callback has arrived yet.
     */
    public void setInstall() {
        install(downloadPath);
    }
}
