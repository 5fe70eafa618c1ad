// Stand-in for the unserved library zlc.season.rxdownload2.entity (DownloadStatus): the progress of a
// download made by RxDownload: bytes received so far and the total size (-1 while unknown).
package zlc.season.rxdownload2.entity;

import java.text.NumberFormat;
import java.util.Locale;

public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Percent done, 0 to 100 (0 while the total size is unknown). */
    public long getPercentNumber() {
        if (totalSize <= 0) {
            return 0;
        }
        return downloadSize * 100 / totalSize;
    }

    /** Percent done as text, e.g. "42.50%". */
    public String getPercent() {
        double fraction = totalSize <= 0 ? 0 : (double) downloadSize / totalSize;
        NumberFormat format = NumberFormat.getPercentInstance(Locale.US);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(fraction);
    }

    /** Bytes received over the total, e.g. "1.25 MB/4.00 MB". */
    public String getFormatStatusString() {
        return formatSize(downloadSize) + "/" + (totalSize < 0 ? "?" : formatSize(totalSize));
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2f KB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2f MB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2f GB", size / (1024.0 * 1024 * 1024));
    }
}
