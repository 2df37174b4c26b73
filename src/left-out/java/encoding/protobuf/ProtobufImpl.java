/*
 * Implements the e_2 annotation interface as a plain object holding a field number tag, which
 * ProtobufEncoderContext reads back. equals and hashCode combine the tag with d_2.DEFAULT, and
 * toString reports both.
 */
package encoding.protobuf;

import O5.d_2;
import O5.e_2;

import java.lang.annotation.Annotation;

public final class ProtobufImpl implements e_2 {
  public final int tag;

  public ProtobufImpl(int i) {
    this.tag = i;
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return e_2.class;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ProtobufImpl)) {
      return false;
    }
    e_2 protobuf = (e_2) obj;

    final ProtobufImpl pi = (ProtobufImpl) protobuf;
    return this.tag == pi.tag && d_2.DEFAULT.equals(d_2.DEFAULT);
  }

  public int hashCode() {
    return (tag ^ 14552422)
        + (d_2.DEFAULT.hashCode() ^ 2041407134);
  }

  public String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf(tag="
        + this.tag
        + "intEncoding="
        + d_2.DEFAULT
        + ")";
  }
}
