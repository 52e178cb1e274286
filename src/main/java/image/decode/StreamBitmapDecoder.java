/*
 * Decodes an input stream into a pooled bitmap resource through Glide's Downsampler. The stream is
 * buffered in a RecyclableBufferedInputStream, wrapped so that read errors are caught and stored
 * rather than thrown, and passed to the downsampler along with DecodeCallbacks. The callbacks fix
 * the buffer's mark limit once the bounds are read and rethrow any stored read error after
 * decoding. The buffer and wrappers are released in finally, whether decoding succeeds or throws.
 */
package image.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionCatchingInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes {@link android.graphics.Bitmap Bitmaps} from {@link java.io.InputStream InputStreams}.
 */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final Downsampler downsampler;
    private final ArrayPool byteArrayPool;

    public StreamBitmapDecoder(Downsampler downsampler,
                               ArrayPool byteArrayPool) {
        this.downsampler = downsampler;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height, Options options)
            throws IOException {
        RecyclableBufferedInputStream bufferedStream;
        final boolean ownsBufferedStream;
        // A stream that is already buffered belongs to the caller and is reused without being
        // released here; only a buffer created in this method is released in finally.
        if (source instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) source;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(source, byteArrayPool);
            ownsBufferedStream = true;
        }

        // Catches exceptions thrown while reading so they can be rethrown once decoding is done.
        ExceptionCatchingInputStream exceptionCatcher = ExceptionCatchingInputStream.obtain(bufferedStream);
        MarkEnforcingInputStream invalidatingStream = new MarkEnforcingInputStream(exceptionCatcher);

        // The callbacks get the buffer and the catcher directly, not the outer wrapper, so they
        // can adjust the mark limit and read the stored exception.
        DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, exceptionCatcher);
        try {
            return downsampler.decode(invalidatingStream, width, height, options, callbacks);
        } finally {
            // Runs even when decode throws, so the pooled wrapper and any owned buffer are
            // returned on every path.
            exceptionCatcher.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        // The downsampler alone decides whether the source can be decoded; options are not
        // consulted.
        return downsampler.handles(source);
    }

    static class DecodeCallbacks implements Downsampler.DecodeCallbacks {

        private final RecyclableBufferedInputStream stream;
        private final ExceptionCatchingInputStream exceptionCatcher;

        DecodeCallbacks(RecyclableBufferedInputStream stream, ExceptionCatchingInputStream exceptionCatcher) {
            this.stream = stream;
            this.exceptionCatcher = exceptionCatcher;
        }

        @Override
        public void onObtainBounds() {
            stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled) {
            // A read error swallowed by the catcher during decoding surfaces here, after the
            // downsampler has finished.
            IOException e = exceptionCatcher.getException();
            if (e != null) {
                // The decoded bitmap is returned to the pool before throwing, so it is not lost.
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                throw sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the checked exception is thrown unchanged
            // while the compiler treats it as unchecked; the RuntimeException return type lets
            // callers write throw sneakyThrow(e).
            throw (T) thrown;
        }
    }
}
