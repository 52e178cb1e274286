/*
 * Checks that StreamBitmapDecoder, built on Glide's Downsampler, turns PNG bytes into a Bitmap of
 * the right size and colour, and that BitmapDrawableResource wraps that same Bitmap. Native
 * graphics mode makes Robolectric encode and decode real pixels, which the colour check relies on.
 */
package image.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreamBitmapDecoderTest {
    @Test
    public void decodesAPngIntoABitmapAndALazyDrawable() throws IOException {
        // An 8×6 image filled with one colour, so any pixel can be checked against Color.RED.
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);

        Resources res = RuntimeEnvironment.getApplication().getResources();
        ArrayPool arrayPool = new LruArrayPool();
        // BitmapPoolAdapter keeps no bitmaps, so the decoder has to allocate a new one.
        Downsampler downsampler = new Downsampler(Collections.singletonList(new DefaultImageHeaderParser()),
                res.getDisplayMetrics(), new BitmapPoolAdapter(), arrayPool);
        StreamBitmapDecoder decoder = new StreamBitmapDecoder(downsampler, arrayPool);
        InputStream in = new ByteArrayInputStream(png.toByteArray());
        // handles is asked first, on the same stream that decode then reads.
        assertTrue(decoder.handles(in, new Options()));
        // The requested size matches the source's 8×6, so the checks expect the image at full
        // size.
        Resource<Bitmap> decoded = decoder.decode(in, 8, 6, new Options());

        Bitmap bitmap = decoded.get();
        assertEquals(8, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
        // (4, 3) is an inner pixel, so the red must survive the PNG round trip.
        assertEquals(Color.RED, bitmap.getPixel(4, 3));
        // The drawable must hold the very Bitmap that was decoded, not a copy.
        assertSame(bitmap, BitmapDrawableResource.obtain(res, decoded).get().getBitmap());
    }
}
