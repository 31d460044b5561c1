/*
 * Downloads a resource from a URL in the background, keeps it in the app's internal cache
 * directory, and records its file name under the "ADPATH" key once the file is in place. download
 * fetches the response body on the IO scheduler and flatMaps it into a Flowable. That Flowable
 * copies the stream into a ".temp" file and then swaps it in for the final file. Each subscription
 * is held in a CompositeDisposable, and clearing it in onCleared cancels any copy still running.
 */
package app.download;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravetix.xiche.CNApplication;

import app.api.DetailApi;
import app.http.ApiClient;
import io.reactivex.schedulers.Schedulers;
import app.util.FileNames;
import app.util.SpUtil;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

/**
 * @desc ：后台下载并缓存广告资源
 */
public class DownloadCacheViewModel extends AndroidViewModel {
    /** 管理Subscriptions */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public DownloadCacheViewModel(@NonNull Application application) {
        super(application);
    }
    @Override
    public void onCleared() {
        // Clearing the disposables cancels each emitter, so a copy loop still running in
        // writeToCache sees isCancelled and stops without renaming or recording its file.
        super.onCleared();
        if (disposables != null)
            disposables.clear();
    }
    public void addDisposable(Disposable disposable) {
        if (disposable != null)
            disposables.add(disposable);
    }
    /**
     * 资源文件缓存实现
     */
    private Publisher createDownloadObservable(final String name, final ResponseBody body) throws Exception {
        // The emitter never emits a String item; it only signals completion or error, so the
        // subscriber's onNext lambda is never reached.
        return Flowable.create((FlowableEmitter<String> emitter) -> {
            writeToCache(name,body,emitter);
        }, BackpressureStrategy.LATEST);
    }
    /**
     * 写入缓存文件，完成后替换正式缓存文件并记录路径
     */
    private void writeToCache(String name, ResponseBody body,FlowableEmitter<String> emitter) throws Exception {
        File cacheFile = new File(CNApplication.getInstance().getCacheDir(), name + ".temp");
        // A leftover temp file from an earlier attempt is deleted here, and the FileOutputStream
        // below creates the file again.
        if (cacheFile.exists()) {
            cacheFile.delete();
        } else {
            cacheFile.createNewFile();
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            try {
                // Copies in 1024-byte chunks: a 2500-byte body takes reads of 1024, 1024 and 452
                // bytes before read returns -1.
                byte[] fileReader = new byte[1024];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(cacheFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    // A cancelled emitter stops the copy, and the partial file is not renamed
                    // or recorded.
                    if (read == -1 || emitter.isCancelled()) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                if (emitter.isCancelled()) {
                    return;
                }
                outputStream.flush();
                // Completion is signalled before the rename and before ADPATH is written, so the
                // subscriber's completion callback runs before the final file exists.
                emitter.onComplete();
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
                closeQuietly(body);
            }

            // The final file takes the plain name, and any older copy is deleted first so renameTo
            // can put the temp file in its place.
            File mFile = new File(CNApplication.getInstance().getCacheDir(), name);
            if (mFile.exists()) {
                mFile.delete();
            }
            cacheFile.renameTo(mFile);
            // Only the bare name is stored, so a reader must resolve it against the same cache
            // directory.
            SpUtil.put("ADPATH",name);
        } catch (Exception e) {
            // Any exception, including a runtime exception rethrown by closeQuietly, goes to
            // onError, and the temp file is left on disk.
            emitter.onError(e);
        }
    }
    /**
     * Null is skipped, checked exceptions such as IOException are swallowed, and runtime
     * exceptions propagate to the caller.
     */
    public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * 下载广告资源并缓存
     *
     * @param url   资源地址
     */
    public void download(String url) {
        // Removing ADPATH first means no name stays recorded while the new download runs or if it
        // fails.
        SpUtil.remove("ADPATH");
        String name = FileNames.fromUrl(url);
        addDisposable(ApiClient.getInstance().createJsonService(DetailApi.class).fetchData(url)
                .subscribeOn(Schedulers.io())
                .flatMap(responseBody -> {
                    return createDownloadObservable(name, responseBody);
                }).subscribe(o -> {
                }, t -> {
                    //缓存失败
                }, () -> {
                    //缓存完成
                }));
    }
}
