// Stands in for the string joining helpers that the maker's push SDK code calls.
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

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
