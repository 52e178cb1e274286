package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public final class ImageHeaderUtils {

  /**
   * Returns the first result other than -1, trying parsers in list order; -1 for a null stream or
   * when no parser answers.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers,
      final InputStream is, final ArrayPool byteArrayPool) throws IOException {
    if (is == null) return -1;
    // Every parser must start reading at the same position, so a stream without mark support is
    // wrapped to get one.
    final InputStream markedInputStream = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
    // allow up to 5 MB to be read before reset
    markedInputStream.mark(5242880);
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(markedInputStream, byteArrayPool);
        } finally {
          // Reset runs in finally so the next parser starts from the mark even when this one
          // throws; reading beyond the mark limit may leave nothing to reset to.
          markedInputStream.reset();
        }
      }
    });
  }

  /**
   * An empty list yields -1; an exception from a parser ends the loop and reaches the caller.
   */
  private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader intParser)
      throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      final int result = intParser.getOrientationAndRewind(parsers.get(i));
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * Returns the {@link ImageHeaderParser.ImageType} for the image represented by
   * data provided by the given {@link InputStream}, or {@link com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN} if the type cannot be
   * determined.
   *
   * @param parsers       A list of {@link ImageHeaderParser}s to use to parse the type.
   * @param is            An {@link InputStream} containing data from an image.
   * @param byteArrayPool A pool passed to the buffering stream.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
      final InputStream is, final ArrayPool byteArrayPool) throws IOException {
    if (is == null) return ImageHeaderParser.ImageType.UNKNOWN;
    final InputStream markedInputStream = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
    // allow up to 5 MB to be read before reset
    markedInputStream.mark(5242880);
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(markedInputStream);
        } finally {
          markedInputStream.reset();
        }
      }
    });
  }

  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
      final ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    // The same buffer goes to every parser, rewound after each so the next starts at its beginning.
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(byteBuffer);
        } finally {
          ByteBufferUtil.rewind(byteBuffer);
        }
      }
    });
  }

  /**
   * The first result other than UNKNOWN wins; an empty list yields UNKNOWN.
   */
  private static ImageHeaderParser.ImageType getTypeInternal(
      List<ImageHeaderParser> parsers, TypeReader typeParser) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      final ImageHeaderParser.ImageType type = typeParser.getTypeAndRewind(parsers.get(i));
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  public static int getOrientation(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
      throws IOException {
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        // Each parser gets its own stream over the descriptor; it is closed and rewinder.rewindAndGet() is
        // called after every attempt, whether the parser returned or threw.
        try {
          is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getOrientation(is, byteArrayPool);
        } finally {
          if (is != null) {
            try {
              // A close failure is ignored so it cannot replace the parser's result or exception.
              is.close();
            } catch (IOException e) {
              // silent
            }
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
      throws IOException {
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getType(is);
        } finally {
          if (is != null) {
            try {
              is.close();
            } catch (IOException e) {
              // silent
            }
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  private interface OrientationReader {
    int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
  }

  private interface TypeReader {
    ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
  }
}
