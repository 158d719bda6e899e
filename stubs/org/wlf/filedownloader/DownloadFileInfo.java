/*
 * Stand-in for the unserved FileDownloader (org.wlf.filedownloader): one download: its URL, target
 * file and progress.
 */
package org.wlf.filedownloader;

import java.io.File;

public class DownloadFileInfo {
    private final String url;
    private final String fileDir;
    private final String fileName;
    volatile long fileSize = -1;
    volatile long downloadedSize;

    DownloadFileInfo(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    public String getUrl() { return url; }
    public String getFileDir() { return fileDir; }
    public String getFileName() { return fileName; }
    public String getFilePath() { return new File(fileDir, fileName).getPath(); }
    /** -1 while the size is not known. */
    public long getFileSizeLong() { return fileSize; }
    public long getDownloadedSizeLong() { return downloadedSize; }
}
