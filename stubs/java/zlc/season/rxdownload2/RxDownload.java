// Stand-in for the unserved library zlc.season.rxdownload2 (RxDownload): downloads a file for real with
// the served OkHttp 3.12 and reports its progress as an RxJava 2 Observable<DownloadStatus>
// (a status at the start, whenever the whole percent changes, and at the end; then onComplete).
// An HTTP error or I/O failure ends with onError and leaves no partial file behind.
package zlc.season.rxdownload2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {

    private static RxDownload instance;

    private final OkHttpClient client = new OkHttpClient();

    private RxDownload() {
    }

    /**
     * The context is ignored in this stub, while the library keeps it for its own download
     * records.
     */
    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                // Each subscription makes one plain request from byte zero and overwrites the
                // file, so unlike the library this stub neither resumes a partial download nor
                // splits it across threads with range requests.
                final Call call = client.newCall(new Request.Builder().url(url).build());
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                File dir = new File(savePath);
                File file = new File(dir, saveName);
                try {
                    fetch(call, dir, file, emitter);
                } catch (IOException e) {
                    file.delete();
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    return;
                }
                emitter.onComplete();
            }
        });
    }

    private static void fetch(Call call, File dir, File file, ObservableEmitter<DownloadStatus> emitter)
            throws IOException {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + response.request().url());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Empty body for " + response.request().url());
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            long total = body.contentLength();
            long done = 0;
            long lastPercent = -1;
            long lastReported = 0;
            emitter.onNext(new DownloadStatus(0, total));
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    long percent = total > 0 ? done * 100 / total : -1;
                    // Unknown size: report every 64 KB instead of every whole percent.
                    if (total > 0 ? percent != lastPercent : done - lastReported >= 65536) {
                        lastPercent = percent;
                        lastReported = done;
                        emitter.onNext(new DownloadStatus(done, total));
                    }
                }
            }
            emitter.onNext(new DownloadStatus(done, total > 0 ? total : done));
        }
    }
}
