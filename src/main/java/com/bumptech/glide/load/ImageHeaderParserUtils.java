package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Internal class for reading orientation and type information from images.
  */
public final class ImageHeaderParserUtils {

  /**
   * @param parsers the list of parsers to run
   * @param is an {@link java.io.InputStream} to parse the type from.
   * @return the result of the first non UNKNOWN type if one is found,
   * otherwise UNKNOWN.
   * @throws java.io.IOException if reading the type from the InputStream fails.
   */
  public static ImageType getType(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
    throws IOException {
  	
    // A null stream gives UNKNOWN rather than an exception, so callers need no null check of their
    // own.
    if (is == null) {
      return ImageType.UNKNOWN;
    }
    // Every parser must start reading at the same position, which needs mark/reset. A stream
    // without it is wrapped in a buffered stream whose buffer comes from the pool.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // each parser reads from the marked start of the stream
    is.mark(5242880);
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        // Parsers run in list order, and the first answer other than UNKNOWN wins, so earlier
        // parsers take priority.
        ImageType result = parser.getType(is);
        if (result != ImageType.UNKNOWN) {
          return result;
        }
      } finally {
        // Reset runs in finally, so the next parser starts at the mark even if this one threw. A
        // parser that reads past the 5242880-byte (5 × 1024 × 1024) limit may leave reset unable
        // to return.
        is.reset();
      }
    }
    return ImageType.UNKNOWN;
  }

  /**
   * @param parsers the list of parsers to run
   * @param buffer a {@link java.nio.ByteBuffer} to parse the type from.
   * @return the result of the first non UNKNOWN type if one is found,
   * otherwise UNKNOWN.
   * @throws java.io.IOException if reading the type from the buffer fails.
   */
  public static ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
    if (buffer == null) {
      return ImageType.UNKNOWN;
    }
    // each parser reads from the marked start of the buffer
    buffer.mark();
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        ImageType type = parser.getType(buffer);
        if (type != ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        buffer.reset();
      }
    }
    return ImageType.UNKNOWN;
  }

  /**
   * Returns the orientation for the image header data provided by {@link com.bumptech.glide.load.ImageHeaderParser} implementations
   * in the order the parsers were provided.
   *
   * @param parsers the list of parsers to run
   * @param is an {@link java.io.InputStream} object to parse the data from.
   * @param byteArrayPool a buffer byte array pool
   *
   * @return the orientation found by the first parser that finds one, or -1 if none is found.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // This uses the same 5242880-byte read limit as getType. Reading further before returning may
    // stop reset from reaching the start.
    is.mark(5242880);

    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        int result = parser.getOrientation(is,byteArrayPool);
        // -1 means "not found" and passes to the next parser. The first other value is returned as
        // is.
        if (result != -1) {
          return result;
        }
      } finally {
        is.reset();
      }
    }
    return -1;
  }
}
