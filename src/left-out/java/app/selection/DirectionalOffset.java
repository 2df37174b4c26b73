/*
 * Selection adjustment that turns an offset into a packed start/end range, picking the method by
 * the mode given at construction; START uses mode 0 and END uses mode 1.
 */
package app.selection;

import app.input3.TextBoundaries;
import app.landing.OffsetAdjustment;

import app.layoutinfo.SelectionInfo;
import app.text.TextLayout;
import app.text.RangeUtils;

public final class DirectionalOffset implements SelectionAdjustment {
    public static final DirectionalOffset START = new DirectionalOffset(0);
    public static final DirectionalOffset END = new DirectionalOffset(1);
    /**
     * The four edge constants are OffsetAdjustment instances, not DirectionalOffset, built with
     * their own ids 12 to 15.
     */
    public static final OffsetAdjustment LEFT_EDGE = new OffsetAdjustment(12);
    public static final OffsetAdjustment RIGHT_EDGE = new OffsetAdjustment(13);
    public static final OffsetAdjustment TOP_EDGE = new OffsetAdjustment(14);
    public static final OffsetAdjustment BOTTOM_EDGE = new OffsetAdjustment(15);

    public DirectionalOffset(int i) {
        this.mode = i;
    }

    public final int mode;

    /**
     * Mode 0 packs the text boundaries found around the offset in the layout's raw text; every
     * other mode, END included, returns the layout's own range at that offset.
     */
    @Override
    public long adjust(int offset, SelectionInfo info) {
        switch (this.mode) {
            case 0:
                String text = ((TextLayout) info.layout).input.content.text;
                return RangeUtils.packRange(TextBoundaries.startOf(text, offset), TextBoundaries.endOf(text, offset));
            default:
                return ((TextLayout) info.layout).rangeAt(offset);
        }
    }
}
