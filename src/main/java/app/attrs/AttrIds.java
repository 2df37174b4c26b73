/*
 * Holds two constant arrays of attribute resource ids whose order is fixed.
 */
package app.attrs;

public abstract class AttrIds {

    public static final int[] pageAttrs = new int[]{2130969233, 2130969750};
    public static final int[] styleableAttrs = {16842931, 2130969246, 2130969247, 2130969248, 2130969293, 2130969302, 2130969303};
}
