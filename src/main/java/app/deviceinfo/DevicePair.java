/*
 * Pairs two TimeOfDay values and prints them as the first value's text, a hyphen, then the second
 * value's text.
 */
package app.deviceinfo;

public final class DevicePair {
   public final TimeOfDay first;
   public final TimeOfDay second;

   public DevicePair(TimeOfDay first, TimeOfDay second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final String toString() {
      // A null first or second throws NullPointerException here, since toString is called on each
      // field directly.
      StringBuilder builder = new StringBuilder();
      StringBuilder withFirst = builder.append(this.first.toString());
      withFirst.append("-");
      return builder.append(this.second.toString()).toString();
   }
}
