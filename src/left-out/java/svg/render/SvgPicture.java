/*
 * Wraps a parsed SVG document, an optional render state and fixed dimensions as a renderable
 * image, and draws the document on request. draw fills in a canvas-sized viewport when none is set
 * and sets up a new SvgRenderer with default style and empty stacks. It then sizes the clip box
 * from the root's width and height and renders the root. Extra style rules carried by the render
 * state are merged into the document's rule list before rendering. Afterwards, rules whose source
 * is 2 are removed from that list again.
 */
package svg.render;

import css.RuleList;

import geometry.RectBox;

import support.AspectRatio;
import support.NotificationMessage;
import support.RenderState;
import support.SvgLength;
import support.SvgRenderer;
import support.SvgRoot;
import support.SvgStyle;

import android.graphics.Canvas;
import android.util.Log;

import app.coroutines2.StylusHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import images.RenderableImage;

import store.VariableStore;

/**
 * <p>
 * Implementation of {@link RenderableImage} that contains objects needed to render an SVG.
 */
public final class SvgPicture implements RenderableImage {

    /**
     * Its bodyFilter holds the document's rule list and its rootNode the root element.
     */
    public final VariableStore document;
    /**
     * May be null; draw then makes a new state for each call.
     */
    public final StylusHost renderState;

    public final int width;
    public final int height;

    public SvgPicture(VariableStore document, StylusHost renderState, int width, int height) {
        this.document = document;
        this.renderState = renderState;
        this.width = width;
        this.height = height;
    }

    // Image implementation.

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final long getSize() {
        // A constant size is reported no matter what width and height are.
        return 2048L;
    }

    @Override
    public final boolean isFixedSize() {
        return true;
    }

    /**
     * <p>
     * Render the draw aggregate to a {@link Canvas} with an optional render state.
     *
     * @param canvas The {@link Canvas} to draw to.
     */
    @Override
    public final void draw(Canvas canvas) {
        VariableStore document = this.document;
        RuleList noFallback = (RuleList) document.bodyFilter;

        // A new state made here lives only for this draw. A stored state keeps the viewport set on
        // its first draw, so later draws on a canvas of another size reuse that first viewport.
        StylusHost renderState = this.renderState == null
                ? new StylusHost(18)
                : this.renderState;

        // Without an explicit viewport, the whole canvas is used.
        if ((renderState.viewPort == null)) {
            float width = canvas.getWidth();
            float height = canvas.getHeight();
            // Example: a 300 by 150 canvas gives the viewport (0, 0, 300, 150).
            renderState.viewPort = new RectBox(0, 0, width, height);
        }

        // Render SVG to canvas.
        SvgRenderer rend = new SvgRenderer();
        rend.canvas = canvas;
        rend.document = document;

        SvgRoot rootElem = (SvgRoot) document.rootNode;
        // This check comes before any rule merge, so an empty document leaves the rule list
        // unchanged.
        if (rootElem == null) {
            Log.w("SVGAndroidRenderer", "Nothing to render. Document is empty.");
            return;
        }

        RectBox defaultViewport = rootElem.viewBox;
        AspectRatio bounds = rootElem.aspectRatio;

        // True only when the render state has a rule list with at least one rule; a null or empty
        // list skips the merge.
        boolean fromNoEmptySoft = false;
        {
            RuleList fromNoEmptySoft2 = (RuleList) renderState.styleRules;
            if (fromNoEmptySoft2 != null) {
                ArrayList fromNoEmptySoft3;
                if (fromNoEmptySoft2 != null) {
                    fromNoEmptySoft3 = fromNoEmptySoft2.rules;
                } else {
                    fromNoEmptySoft3 = null;
                }
                int fromNoEmptySoft4;
                if (fromNoEmptySoft3 != null) {
                    fromNoEmptySoft4 = fromNoEmptySoft3.size();
                } else {
                    fromNoEmptySoft4 = 0;
                }
                if (fromNoEmptySoft4 > 0) {
                    fromNoEmptySoft = true;
                }
            }
        }

        if (fromNoEmptySoft) {
            // Adds into the document's own list. The loop at the end removes entries whose source
            // is 2.
            noFallback.addAll((RuleList) renderState.styleRules);
        }

        rend.state = new RenderState();
        rend.stateStack = new Stack<>();
        rend.resetState((RenderState) rend.state, SvgStyle.defaults());

        RenderState defaultStyle = (RenderState) rend.state;
        // The base state has no viewport and is hidden unless the root says otherwise. A copy of
        // it is pushed as the bottom of the state stack.
        defaultStyle.viewPort = null;
        defaultStyle.visible = false;

        ((Stack) rend.stateStack).push(new RenderState(defaultStyle));

        rend.parentStack = new Stack<>();
        rend.transformStack = new Stack<>();

        // Only an explicit visibility on the root overrides the hidden default.
        Boolean defaultIsVisible = rootElem.visible;
        if (defaultIsVisible != null) {
            ((RenderState) rend.state).visible = defaultIsVisible;
        }

        // pushState and popState surround the root render, so the state active before rendering is
        // restored afterwards.
        rend.pushState();
        // A new box built from the viewport is narrowed below by the root's width and height; the
        // viewport field itself is not assigned.
        RectBox clipRect = new RectBox((RectBox) renderState.viewPort);

        SvgLength clipPathElem = rootElem.width;
        if (clipPathElem != null) {
            // The current box width is passed as the reference the root's length resolves against;
            // the height is handled the same way.
            clipRect.width = clipPathElem.resolve(rend, clipRect.width);
        }

        SvgLength maskElem = rootElem.height;
        if (maskElem != null) {
            clipRect.height = maskElem.resolve(rend, clipRect.height);
        }

        rend.renderRoot(rootElem, clipRect, defaultViewport, bounds);
        rend.popState();

        RuleList renderFallback = (RuleList) renderState.styleRules;
        // Same non-empty test as before the render, repeated because rules are removed only if the
        // state still carries some.
        boolean fromNoEmptySoft5 = false;
        {
            if (renderFallback != null) {
                ArrayList fromNoEmptySoft6;
                if (renderFallback != null) {
                    fromNoEmptySoft6 = renderFallback.rules;
                } else {
                    fromNoEmptySoft6 = null;
                }
                int fromNoEmptySoft7;
                if (fromNoEmptySoft6 != null) {
                    fromNoEmptySoft7 = fromNoEmptySoft6.size();
                } else {
                    fromNoEmptySoft7 = 0;
                }
                if (fromNoEmptySoft7 > 0) {
                    fromNoEmptySoft5 = true;
                }
            }
        }

        if (fromNoEmptySoft5) {
            ArrayList documentRules = noFallback.rules;
            if (documentRules != null) {
                // Removing through the iterator lets the list be pruned while it is walked;
                // entries with any other source stay.
                Iterator it = documentRules.iterator();
                while (it.hasNext()) {
                    if (((NotificationMessage) it.next()).source == 2) {
                        it.remove();
                    }
                }
            }
        }
    }
}
