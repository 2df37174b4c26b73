/*
 * Gives a value encoder a one-shot sink. ProtobufEncoderContext sets field and skipDefault and
 * clears valueSet before each call, and the first write goes straight back to the parent under
 * that field.
 */
package encoding.protobuf;

import java.io.IOException;

/**
 * {@link ProtobufValueContext} is a helper context passed to ValueEncoders inside of {@link
 * ProtobufEncoderContext} to encode a primitive value.
 *
 */
public final class ProtobufValueContext implements L5.g_2 {
  public final ProtobufEncoderContext parent;
  public L5.c_2 field;
  public boolean skipDefault;
  public boolean valueSet;

  public ProtobufValueContext(ProtobufEncoderContext parent) {
    this.valueSet = false;
    this.skipDefault = false;
    this.parent = parent;
  }

  @Override
  public L5.g_2 c(String value) throws IOException {
    // A second write within the same encoder call throws L5.b_2, because the flag stays set until
    // the parent resets it.
    if (valueSet) {
      throw new L5.b_2(
          "Cannot encode a second value in the ValueEncoderContext");
    }
    valueSet = true;
    parent.writeValue(field, value, skipDefault);
    return this;
  }

  @Override
  public L5.g_2 d(boolean value) throws IOException {
    if (valueSet) {
      throw new L5.b_2(
          "Cannot encode a second value in the ValueEncoderContext");
    }
    valueSet = true;
    parent.writeTaggedValue(field, value ? 1 : 0, skipDefault);
    return this;
  }
}
