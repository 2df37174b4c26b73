/*
 * Counts bytes instead of storing them, letting writeNested measure a message before writing its
 * length prefix.
 */
package encoding.protobuf;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
  public long count;

  @Override
  public void write(int b) {
    count++;
  }

  @Override
  public void write(byte[] bytes) {
    count += bytes.length;
  }

  @Override
  public void write(byte[] bytes, int offset, int length) {
    // The offset + length < 0 test catches int overflow.
    if (offset < 0 || offset > bytes.length || length < 0
        || offset + length > bytes.length || offset + length < 0) {
      throw new IndexOutOfBoundsException();
    }
    count += length;
  }
}
