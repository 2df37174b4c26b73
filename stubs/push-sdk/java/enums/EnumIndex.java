// Stands in for the maker's push SDK switch map of upload types: UPLOAD_NOW (3) -> 1,
// DISPERSION (2) -> 2, SKIP_NOW_AND_UPLOAD_LATER_IN_FCM_SERVICE (1) and others -> 0.
package enums;

public final class EnumIndex {
    private EnumIndex() {
    }

    public static int indexOf(int uploadType) {
        switch (uploadType) {
            case 3:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }
}
