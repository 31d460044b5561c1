package callbacks;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Reads the content at a URI and emits it base64-encoded; with a MIME type it is emitted as a
 * data URI ("data:image/jpeg;base64,...").
 */
public class Base64OnSubscribe<T> implements ObservableOnSubscribe<String> {
    private final Uri uri;
    private final Context context;
    private final String mimeType;

    public Base64OnSubscribe(Uri uri, Context context, String mimeType) {
        this.uri = uri;
        this.context = context;
        this.mimeType = mimeType;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new java.io.FileNotFoundException(String.valueOf(uri));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            emitter.onNext(TextUtils.isEmpty(mimeType) ? base64 : "data:" + mimeType + ";base64," + base64);
            emitter.onComplete();
        }
    }
}
