/*
 * Builds and maintains a button's background as a RippleDrawable that wraps an inset two-layer
 * stack, an outline shape drawn under a filled shape, with a separate mask shape bounding the
 * ripple. rebuildBackground creates that stack from the stored inset, tint, stroke and ripple
 * fields and installs it on the button. The getters reach back into the stack by fixed layer
 * indices, so they return null until a background has been built. setShapeAppearance and
 * updateTint push later changes into the existing layers without rebuilding. updatePadding shifts
 * the button's padding by the change in vertical insets.
 */
package material.button;

import views.ViewRegistry;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import shape.ShapeState;
import shape.InstallFilter;
import shape.MessageScheduler;
import shape.ShapeLayer;

import app.shared.ui.CommonHelper;

import java.util.WeakHashMap;

public final class ButtonBackgroundHelper {
    public final MaterialButton button;
    /**
     * Appearance model given to every shape built in rebuildBackground and reapplied to live
     * layers by setShapeAppearance.
     */
    public MessageScheduler shapeAppearance;
    /**
     * Inset values are read only when the background is built, so changing them alone does not
     * move the current background.
     */
    public int insetBottom;
    public int insetTop;
    public int insetLeft;
    public int insetRight;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public InstallFilter rippleMask;
    public RippleDrawable rippleDrawable;
    public boolean strokeDirty;
    /**
     * Tint passed to the fill layer right after each rebuild.
     */
    public int innerTint;
    /**
     * Selects the outline stroke color: a theme color when true, transparent when false.
     */
    public boolean checkable = false;
    /**
     * Once true, updatePadding stores new insets but no longer rebuilds the background.
     */
    public boolean layerReady = false;
    public boolean pendingUpdate = false;
    public boolean shouldDraw = true;

    public ButtonBackgroundHelper(MaterialButton materialButton, MessageScheduler shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Returns the ripple's third layer when it has more than two layers, otherwise its second.
     * With one layer, or before any background exists, the result is null.
     */
    public final ShapeLayer getStrokeLayer() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return this.rippleDrawable.getNumberOfLayers() > 2 ? (ShapeLayer) this.rippleDrawable.getDrawable(2) : (ShapeLayer) this.rippleDrawable.getDrawable(1);
        }
        return null;
    }

    /**
     * Unwraps the ripple's first layer, the InsetDrawable, to its inner LayerDrawable. Index 1
     * there is the fill (isInner false) and index 0 the outline (isInner true), matching the array
     * order in rebuildBackground. Before any build the result is null.
     */
    public final InstallFilter getMaterialShape(boolean isInner) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        InsetDrawable insetDrawable = (InsetDrawable) this.rippleDrawable.getDrawable(0);
        return (InstallFilter) ((LayerDrawable) insetDrawable.getDrawable()).getDrawable(!isInner ? 1 : 0);
    }

    /**
     * Keeps the model for future rebuilds and applies it to whichever layers exist now, so the
     * shape changes without replacing the background.
     */
    public final void setShapeAppearance(MessageScheduler shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        if (getMaterialShape(false) != null) {
            getMaterialShape(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaterialShape(true) != null) {
            getMaterialShape(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getStrokeLayer() != null) {
            getStrokeLayer().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Replaces the vertical insets and moves the padding by their difference, keeping content in
     * place relative to the inset background. Example: padding top 20, old inset 4, new top 6
     * gives (20 + 6) - 4 = 22. The rebuild runs first, so a fresh background already uses the new
     * insets.
     */
    public final void updatePadding(int top, int bottom) {
        // Reading the field initializes the class first.
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        MaterialButton materialButton = this.button;
        int start = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int end = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // New insets reach the drawable only through a rebuild. After layerReady is set, the
        // current background keeps its old insets.
        if (!this.layerReady) {
            rebuildBackground();
        }
        materialButton.setPaddingRelative(
                start,
                (paddingTop + top) - oldTop,
                end,
                (paddingBottom + bottom) - oldBottom
        );
    }

    /**
     * Creates three shapes from the current appearance model (fill, outline, ripple mask) and
     * installs a new RippleDrawable on the button, replacing any earlier one. Field values are
     * captured now; later field changes need updateTint, setShapeAppearance or another rebuild.
     */
    public final void rebuildBackground() {
        InstallFilter fillDrawable = new InstallFilter(this.shapeAppearance);
        MaterialButton materialButton = this.button;
        fillDrawable.attachContext(materialButton.getContext());
        ColorStateList colorStateList = this.backgroundTint;
        fillDrawable.setTintList(colorStateList);
        PorterDuff.Mode mode = this.backgroundTintMode;
        // A null mode leaves the drawable's default tint mode in place.
        if (mode != null) {
            fillDrawable.setTintMode(mode);
        }
        float fillWidth = this.strokeWidth;
        ColorStateList colorStateList2 = this.strokeColor;
        ShapeState fillState = fillDrawable.shapeState;
        fillState.strokeWidth = fillWidth;
        fillDrawable.invalidateSelf();
        // Colors are compared by reference, so passing the same ColorStateList object again skips
        // the state refresh.
        if (fillState.strokeColor != colorStateList2) {
            fillState.strokeColor = colorStateList2;
            fillDrawable.onStateChange(fillDrawable.getState());
        }
        InstallFilter outlineDrawable = new InstallFilter(this.shapeAppearance);
        // Tint 0 makes the outline's fill transparent, so only its stroke shows beneath the fill
        // layer.
        outlineDrawable.setTint(0);
        float outlineWidth = this.strokeWidth;
        int outlineColor = this.checkable ? CommonHelper.getThemeColor(materialButton, 2130968866) : 0;
        ShapeState outlineState = outlineDrawable.shapeState;
        outlineState.strokeWidth = outlineWidth;
        outlineDrawable.invalidateSelf();
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(outlineColor);
        if (outlineState.strokeColor != colorStateListValueOf) {
            outlineState.strokeColor = colorStateListValueOf;
            outlineDrawable.onStateChange(outlineDrawable.getState());
        }
        InstallFilter installFilter = new InstallFilter(this.shapeAppearance);
        this.rippleMask = installFilter;
        // The mask's color does not matter much; the mask only bounds where the ripple draws.
        installFilter.setTint(-1);
        ColorStateList rippleColor = this.rippleColor;
        // Without a ripple color a transparent list is used, so the ripple gets a valid color but
        // shows nothing.
        ColorStateList rippleColorSpec = rippleColor == null ? ColorStateList.valueOf(0) : rippleColor;
        // Layer order matters: the outline at index 0 is drawn first and the fill at index 1 on
        // top, and getMaterialShape depends on these indices.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{outlineDrawable, fillDrawable});
        RippleDrawable rippleDrawable = new RippleDrawable(
                rippleColorSpec,
                new InsetDrawable(layerDrawable,
                        this.insetLeft,
                        this.insetTop,
                        this.insetRight,
                        this.insetBottom
                ),
                this.rippleMask);
        this.rippleDrawable = rippleDrawable;
        materialButton.setInternalBackground(rippleDrawable);
        // Only the fill layer gets innerTint and the button's current drawable state, so it shows
        // pressed or checked state at once instead of waiting for the next state change.
        InstallFilter materialShape = getMaterialShape(false);
        if (materialShape != null) {
            materialShape.setLayerTint(this.innerTint);
            materialShape.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Reapplies stroke width and color to the existing layers without rebuilding. Nothing happens
     * when no background exists, and the outline is touched only when the fill layer was found.
     */
    public final void updateTint() {
        InstallFilter materialShape = getMaterialShape(false);
        InstallFilter materialShape2 = getMaterialShape(true);
        if (materialShape != null) {
            float fillWidth = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            ShapeState fillState = materialShape.shapeState;
            fillState.strokeWidth = fillWidth;
            materialShape.invalidateSelf();
            if (fillState.strokeColor != colorStateList) {
                fillState.strokeColor = colorStateList;
                materialShape.onStateChange(materialShape.getState());
            }
            if (materialShape2 != null) {
                float outlineWidth = this.strokeWidth;
                int outlineColor = this.checkable ? CommonHelper.getThemeColor(this.button, 2130968866) : 0;
                ShapeState outlineState = materialShape2.shapeState;
                outlineState.strokeWidth = outlineWidth;
                materialShape2.invalidateSelf();
                ColorStateList colorStateListValueOf = ColorStateList.valueOf(outlineColor);
                if (outlineState.strokeColor != colorStateListValueOf) {
                    outlineState.strokeColor = colorStateListValueOf;
                    materialShape2.onStateChange(materialShape2.getState());
                }
            }
        }
    }
}
