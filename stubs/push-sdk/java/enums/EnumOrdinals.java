// Stands in for the maker's push SDK switch map of click sources: content 2, 3, 4 (buttons 1 to
// 3) -> 1, 2, 3; the body (1) and others -> 0.
package enums;

public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinalOf(int contentId) {
        return contentId >= 2 && contentId <= 4 ? contentId - 1 : 0;
    }
}
