/*
 * Maps each anchor point to a view; offsets default to an empty Rect, meaning zero insets.
 */
package app.floating;

import android.graphics.Rect;
import android.view.View;

public interface AnchorProvider {
    default Rect getOffsetRect(AnchorPoint anchorPoint) {
        return new Rect();
    }

    View getAnchorView(AnchorPoint anchorPoint);
}
