/*
 * Works out where a selection handle lands for one offset. It takes the layout's range around the
 * offset and forces both ends onto the line given by the lazy selector. It then returns the anchor
 * at whichever end is chosen. Only invoke does work; the fields are set once in the constructor.
 */
package app.selection;

import app.outcome.Outcome;
import app.layoutinfo.SelectionInfo;
import app.core.Lazy;
import app.functions.ComposableSlot;
import app.text.TextLayout;
import app.text.ParagraphSet;
import app.text.TextRange;

public final class SelectionOffsetProvider implements ComposableSlot {
    public final SelectionInfo state;
    public final int index;
    public final int anchor;
    public final Outcome selection;
    public final Object selector;

    public SelectionOffsetProvider(SelectionInfo state, int index, int anchor, Outcome selection, Lazy lazy) {
        this.state = state;
        this.index = index;
        this.anchor = anchor;
        this.selection = selection;
        this.selector = lazy;
    }

    @Override
    public final Object invoke() {
        SelectionInfo info = this.state;
        TextLayout layout = (TextLayout) info.layout;
        int line = ((Number) ((Lazy) this.selector).getValue()).intValue();
        Outcome outcome = this.selection;
        boolean startHandle = outcome.startHandle;
        boolean crossed = outcome.crossStatus() == PopupMessage.CROSSED;
        int offset = this.index;
        long range = layout.rangeAt(offset);
        ParagraphSet paragraphs = layout.paragraphs;
        int emptyRange = TextRange.empty;
        // The range packs its start in the high 32 bits and its end in the low 32 bits.
        int start = (int) (range >> 32);
        int startLine = paragraphs.lineForOffset(start);
        int lineCount = paragraphs.lineCount;
        // Keep both ends of the range on the requested line
        if (startLine != line) {
            // A line at or past lineCount falls back to the last line, so a selector beyond the
            // text still maps to a real line; the end below is handled the same way.
            start = line >= lineCount ? layout.lineStartOffset(lineCount - 1) : layout.lineStartOffset(line);
        }
        int end = (int) (4294967295L & range);
        if (paragraphs.lineForOffset(end) != line) {
            end = line >= lineCount ? paragraphs.lineEndOffset(lineCount - 1, false) : paragraphs.lineEndOffset(line, false);
        }
        int anchorOffset = this.anchor;
        // If one end already equals the anchor offset, the other end is returned, so the handle
        // never collapses onto the anchor.
        if (start == anchorOffset) {
            return info.anchorAt(end);
        }
        if (end == anchorOffset) {
            return info.anchorAt(start);
        }
        // Example with a range of 4 to 9 and an offset of 6. When startHandle differs from
        // crossed, 6 > 9 is false and the start, 4, is used. Otherwise 6 >= 4 holds and the end,
        // 9, is used.
        return info.anchorAt((startHandle ^ crossed ? offset > end : offset >= start) ? end : start);
    }
}
