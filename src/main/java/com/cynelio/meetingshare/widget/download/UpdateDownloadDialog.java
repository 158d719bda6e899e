/*
 * Presents a width-limited update dialog that downloads an APK through a Downloader and hands the
 * file to the system installer when it finishes. The Downloader callback drives the progress bar,
 * a percent label, a size label and an action button. It also records the last status and path,
 * which the button uses to choose between installing and retrying. downloadAndShow() shows the
 * dialog and starts the transfer together. Unlike DownloadDialog, show() is not overridden here,
 * so a plain show() displays the dialog without downloading anything.
 */
package com.cynelio.meetingshare.widget.download;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

import java.io.File;
import java.text.DecimalFormat;

public class UpdateDownloadDialog extends Dialog {
    private Context context;
    private ProgressBar downLoadProgressBar;
    private TextView downLoadSizeTv, downLoadPercentTv, installTv;
    private Downloader downloader;
    private String downloadPath;
    /**
     * Last status received from the Downloader, or null before the first callback. Clicks do
     * nothing until it is success or failure.
     */
    private Downloader.DownloadStatus status;
    private DecimalFormat format;

    public UpdateDownloadDialog(Context context, String url) {
        super(context, R.style.TransationDialog);
        this.context = context;
        setContentView(R.layout.dialog_update_progress);
        downLoadProgressBar = findViewById(R.id.downLoadProgressBar);
        downLoadSizeTv = findViewById(R.id.downloadSizeTv);
        downLoadPercentTv = findViewById(R.id.downloadPercentTv);
        installTv = findViewById(R.id.installTv);

        Window window = getWindow();
        // Centers the window.
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the window width to 80% of the screen width; for example, a 1080-pixel-wide display
        // gives 864.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);
        window.setAttributes(layoutParams);
        // Only outside touches are blocked; the dialog stays cancelable with the back key.
        setCanceledOnTouchOutside(false);
        format = new DecimalFormat("0.00");
        UpdateDownloadDialog dialog = this;
        // On failure, download() resumes from the saved byte count if the server answers with 206,
        // and otherwise starts over.
        installTv.setOnClickListener(view -> {
            if (status == Downloader.DownloadStatus.STATUS_SUCCESS)
                dialog.install(downloadPath);
            else if (status == Downloader.DownloadStatus.STATUS_FAILED)
                downloader.download();
        });

        downloader = Downloader.createDownloader(url, (downloader, downloadStatus, downloadSize, totalSize, path) -> {
            switch (downloadStatus) {
                case STATUS_START:
                    // The button stays hidden for the whole transfer and appears again only on
                    // success or failure.
                    installTv.setVisibility(View.GONE);
                    break;
                case STATUS_DOWNLOADING:
                    // A total of 0 or less skips the update to avoid dividing by zero. For
                    // example, 256000 of 1024000 bytes gives 25%.
                    if (totalSize > 0) {
                        int percent = (int) ((double) downloadSize / (double) totalSize * 100);
                        downLoadProgressBar.setProgress(percent);
                        downLoadPercentTv.setText(percent + "%");
                        downLoadSizeTv.setText(formatDownloadText(downloadSize, totalSize));
                    }
                    break;
                case STATUS_SUCCESS:
                    installTv.setVisibility(View.VISIBLE);
                    installTv.setText("安装");
                    // Starts the installer straight away; the visible button lets the user launch
                    // it again.
                    dialog.install(path);
                    break;
                case STATUS_FAILED:
                    installTv.setVisibility(View.VISIBLE);
                    installTv.setText("重试");
                    break;
            }
            // Recorded after the views are updated, so the click listener acts on this latest
            // status.
            status = downloadStatus;
            downloadPath = path;
        }, Downloader.DownloadFileType.FILE_TYPE_APK);
    }

    /**
     * Same rule as DownloadDialog but with short suffixes. For example, 2097152 of 5242880 bytes
     * gives "2.00M/5.00M".
     */
    private String formatDownloadText(int downloadSize, int totalSize) {
        String format;
        if (downloadSize < 1024 * 1024)
            format = this.format.format((double) downloadSize / 1024) + "K";
        else
            format = this.format.format((double) downloadSize / 1024 / 1024) + "M";
        if (totalSize < 1024 * 1024)
            format += "/" + this.format.format((double) totalSize / 1024) + "K";
        else
            format += "/" + this.format.format((double) totalSize / 1024 / 1024) + "M";
        return format;
    }

    public void downloadAndShow() {
        super.show();
        downloader.download();
    }

    private void install(String filePath) {
        // On API 26 and up, installation goes ahead only if the app may request package installs;
        // otherwise the permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0
            if (context.getPackageManager().canRequestPackageInstalls()) {
                Uri apkUri = FileProvider.getUriForFile(context, "com.cynelio.meetingshare.fileProvider", new File(filePath));
                Intent installIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(apkUri, "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(installIntent);
            } else {
                // Requires an Activity context because of the cast. After the request, the install
                // has to be run again, for example through setInstall().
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
     * Runs the install step again for the most recent path from the Downloader; that path is null
     * before any callback.
     */
    public void setInstall() {
        install(downloadPath);
    }
}
