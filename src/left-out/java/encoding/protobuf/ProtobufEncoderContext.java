/*
 * Writes objects in the protobuf wire format to output, prefixing each value with a tag made of
 * the field number shifted left three bits plus a wire type. writeValue picks the encoding from
 * the runtime type. Registered object encoders and map entries become length-delimited nested
 * messages through writeNested, which runs the encoder once against a CountingOutputStream to
 * learn the length and then again for real. Value encoders write through the shared valueContext,
 * which writeValue resets before each use. Field numbers come from the ProtobufImpl stored on each
 * field descriptor.
 */
package encoding.protobuf;

import O5.c_2;
import O5.e_2;

import Q3.r_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufEncoderContext implements L5.e_2 {
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  public static final L5.c_2 KEY_FIELD;
  public static final L5.c_2 VALUE_FIELD;
  public static final N5.a_2 ENCODER_MARKER;

  /**
   * Looked up by exact runtime class, so a subclass of a registered type is not matched.
   */
  public final HashMap objectEncoders;
  public final HashMap valueEncoders;
  public final L5.d_2 fallbackEncoder;
  public final ProtobufValueContext valueContext = new ProtobufValueContext(this);

  /**
   * Not final, because writeNested swaps it for a counting stream during its size pass and
   * restores it afterwards.
   */
  public OutputStream output;

  static {
    HashMap keyProperties = r_2.n(e_2.class, new ProtobufImpl(1));
    KEY_FIELD = new L5.c_2("key", r_2.o(keyProperties));
    HashMap valueProperties = r_2.n(e_2.class, new ProtobufImpl(2));
    VALUE_FIELD = new L5.c_2("value", r_2.o(valueProperties));
    ENCODER_MARKER = new N5.a_2(1);
  }

  public ProtobufEncoderContext(
      ByteArrayOutputStream output,
      HashMap objectEncoders,
      HashMap valueEncoders,
      L5.d_2 fallbackEncoder) {
    this.output = output;
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  @Override
  public L5.e_2 a(L5.c_2 field, long value)
      throws IOException {
    // Zero is always omitted here; any other value uses wire type 0, e.g. field 3 gives tag byte
    // 24.
    if (value == 0L) {
      return this;
    }

    writeVarint32(getFieldNumber(field) << 3);
    writeVarint64(value);

    return this;
  }

  @Override
  public L5.e_2 b(L5.c_2 field, int value)
      throws IOException {
    writeTaggedValue(field, value, true);
    return this;
  }

  public void writeTaggedValue(L5.c_2 field, int value, boolean skipDefault)
      throws IOException {
    if (skipDefault && value == 0) {
      return;
    }
    writeVarint32(getFieldNumber(field) << 3);
    writeVarint32(value);
  }

  public void writeValue(L5.c_2 field, Object value,
      boolean skipDefault) throws IOException {
    // With skipDefault set, empty strings, zero numbers, false and empty byte arrays produce no
    // bytes; null is skipped regardless.
    if (value == null) {
      return;
    } else if (value instanceof CharSequence) {
      CharSequence charSequence = (CharSequence) value;
      if (skipDefault && charSequence.length() == 0) {
        return;
      }
      writeVarint32((getFieldNumber(field) << 3) | 2);

      byte[] bytes = charSequence.toString().getBytes(UTF_8);
      writeVarint32(bytes.length);
      output.write(bytes);
      return;
    } else if (value instanceof Collection) {
      Collection<?> collection = (Collection<?>) value;
      // Every element reuses the same field tag with skipDefault false, so zero or empty elements
      // are still written.
      for (Object collectionItem : collection) {
        writeValue(field, collectionItem, false);
      }
      return;
    } else if (value instanceof Map) {
      Map<?, ?> map = (Map<?, ?>) value;
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        writeNested(ENCODER_MARKER, field, entry, false);
      }
      return;
    } else if (value instanceof Double) {
      double doubleValue = (double) value;
      if (skipDefault && doubleValue == 0) {
        return;
      }
      // Wire type 1 writes eight little-endian bytes; the Float branch uses wire type 5 with four
      // bytes.
      writeVarint32((getFieldNumber(field) << 3) | 1);
      output.write(
          ByteBuffer.allocate(8)
              .order(ByteOrder.LITTLE_ENDIAN)
              .putDouble(doubleValue)
              .array());
      return;
    } else if (value instanceof Float) {
      float floatValue = (float) value;
      if (skipDefault && floatValue == 0) {
        return;
      }
      writeVarint32((getFieldNumber(field) << 3) | 5);
      output.write(
          ByteBuffer.allocate(4)
              .order(ByteOrder.LITTLE_ENDIAN)
              .putFloat((float) value)
              .array());
      return;
    } else if (value instanceof Number) {
      long longValue = ((Number) value).longValue();
      if (skipDefault && longValue == 0L) {
        return;
      }
      writeVarint32(getFieldNumber(field) << 3);
      writeVarint64(longValue);
      return;
    } else if (value instanceof Boolean) {
      writeTaggedValue(field, (boolean) value ? 1 : 0, skipDefault);
      return;
    } else if (value instanceof byte[]) {
      byte[] bytes = (byte[]) value;
      if (skipDefault && bytes.length == 0) {
        return;
      }
      writeVarint32((getFieldNumber(field) << 3) | 2);
      writeVarint32(bytes.length);
      output.write(bytes);
      return;
    }

    L5.d_2 objectEncoder = (L5.d_2) objectEncoders.get(value.getClass());
    if (objectEncoder != null) {
      writeNested(objectEncoder, field, value, skipDefault);
      return;
    }
    // Consulted only when no object encoder matches; the context reset ties its one-value guard
    // and field to this call.
    L5.a_2 valueEncoder = (L5.f_2) valueEncoders.get(value.getClass());
    if (valueEncoder != null) {
      ProtobufValueContext protobufValueContext = this.valueContext;
      protobufValueContext.valueSet = false;
      protobufValueContext.field = field;
      protobufValueContext.skipDefault = skipDefault;
      valueEncoder.a(value, protobufValueContext);
      return;
    } else if (value instanceof c_2) {
      writeTaggedValue(field, ((c_2) value).getNumber(), true);
      return;
    } else if (value instanceof Enum) {
      writeTaggedValue(field, ((Enum<?>) value).ordinal(), true);
      return;
    }
    // Any value that matched no branch above is encoded as a nested message by the fallback.
    writeNested(fallbackEncoder, field, value, skipDefault);
  }

  @Override
  public L5.e_2 e(L5.c_2 field, Object obj) throws IOException {
    writeValue(field, obj, true);
    return this;
  }

  /**
   * The encoder runs twice and must emit the same bytes both times, because the written length
   * comes from the first pass; e.g. a 3-byte body becomes tag, 0x03, body. The finally block
   * restores output even if the dry run throws.
   */
  public void writeNested(L5.d_2 objectEncoder, L5.c_2 field,
      Object value, boolean skipDefault) throws IOException {
    long size;
    try (CountingOutputStream countingStream = new CountingOutputStream()) {
      countingStream.count = 0L;

      // Do dry-run to measure size.
      OutputStream previousOutput = this.output;
      this.output = countingStream;
      try {
        objectEncoder.a(value, this);
      } finally {
        this.output = previousOutput;
      }

      size = countingStream.count;
    }

    if (skipDefault && size == 0) {
      return;
    }

    writeVarint32((getFieldNumber(field) << 3) | 2);
    writeVarint64(size);
    objectEncoder.a(value, this);
  }

  public static int getFieldNumber(L5.c_2 field) {
    e_2 protobuf = (e_2) field.b.get(e_2.class);
    if (protobuf != null) {
      return ((ProtobufImpl) protobuf).tag;
    }
    throw new L5.b_2("Field has no @Protobuf config");
  }

  /**
   * Emits seven bits per byte, lowest group first, with the high bit marking that more bytes
   * follow; e.g. 300 becomes 0xAC 0x02. The unsigned shift makes negative ints end after five
   * bytes.
   */
  public void writeVarint32(int value) throws IOException {
    while ((value & ~0x7F) != 0) {
      output.write((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    output.write(value & 0x7F);
  }

  /**
   * Same scheme for longs, where a negative value takes ten bytes.
   */
  public void writeVarint64(long value) throws IOException {
    while ((value & ~0x7FL) != 0) {
      output.write(((int) value & 0x7F) | 0x80);
      value >>>= 7;
    }
    output.write(((int) value & 0x7F));
  }
}
