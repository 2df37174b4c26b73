// Stands in for the string joining helpers that the maker's push SDK and design library code call.
package text;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    public static String appendAllToString(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
