/*
 * Adapts a byte-buffer GIF decoder to InputStream sources for Glide. handles() accepts a stream
 * only when animation is not disabled in the options and the header parsers report a GIF. decode()
 * then buffers the whole stream in memory and hands the wrapped bytes to the injected decoder. A
 * read failure makes decode return null instead of throwing.
 */
package app.gif;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private static final String LOG_TAG = "StreamGifDecoder";
    private final List<ImageHeaderParser> parsers;
    private final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    private final ArrayPool bitmapPool;

    public StreamGifDecoder(
            List<ImageHeaderParser> parsers,
            ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder,
            ArrayPool bitmapPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
    }

    /**
     * Copies in 16 KB chunks until read returns -1; an IOException discards what was read and
     * yields null.
     */
    private static byte[] readAllBytes(InputStream is) {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        try {
            byte[] data = new byte[16384];
            int nRead;
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
        } catch (IOException ex) {
            Log.isLoggable("StreamGifDecoder", Log.WARN);
            return null;
        }
        return buffer.toByteArray();
    }

    @Override
    public Resource<GifDrawable> decode(
            @NonNull InputStream source, int width, int height, @NonNull Options options)
            throws IOException {
        byte[] data = readAllBytes(source);
        ByteBuffer byteBuffer = data == null ? null : ByteBuffer.wrap(data);
        // Width, height and options pass through unchanged, so any sizing is left to the wrapped
        // decoder.
        return byteBuffer == null ? null : gifDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // The option's declared default of false means get returns a value even when unset, so
        // this unboxing does not meet null.
        if (options.get(GifOptions.DISABLE_ANIMATION)) {
            return false;
        }
        ImageType type = ImageHeaderParserUtils.getType(parsers, source, bitmapPool);
        return type == ImageType.GIF;
    }
}
