/*
 * Checks that ImageHeaderUtils.getType, with the default header parser, reports PNG and JPEG from
 * a stream or a ByteBuffer, and reports UNKNOWN for a null stream.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderTypeTest {
    /**
     * A single parser, so each result comes from DefaultImageHeaderParser alone.
     */
    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());

    @Test
    public void reportsTheTypeOfPngAndJpegHeaders() throws IOException {
        // PNG signature and an IHDR chunk for a 1x1 image, 8 bit RGB (colour type 2: no alpha).
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 'I', 'H', 'D', 'R',
                0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0};
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0};
        // A stream without mark support, which ImageHeaderUtils wraps to rewind it between parsers.
        InputStream unmarkable = new SequenceInputStream(new ByteArrayInputStream(png), new ByteArrayInputStream(new byte[0]));
        // The LruArrayPool supplies the buffer used when the unmarkable stream is wrapped.
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderUtils.getType(parsers, unmarkable, new LruArrayPool()));
        // ByteArrayInputStream supports mark, unlike the SequenceInputStream above, so this covers
        // the case that needs no wrapping.
        assertEquals(ImageHeaderParser.ImageType.JPEG, ImageHeaderUtils.getType(parsers, new ByteArrayInputStream(jpeg), new LruArrayPool()));
        // The ByteBuffer overload takes no array pool.
        assertEquals(ImageHeaderParser.ImageType.JPEG, ImageHeaderUtils.getType(parsers, ByteBuffer.wrap(jpeg)));
        // The cast selects the InputStream overload; a null stream gives UNKNOWN rather than an
        // exception.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderUtils.getType(parsers, (InputStream) null, new LruArrayPool()));
    }
}
