/*
 * Resolves a color as a long on each get, choosing its source by kind. Kinds 0 and 1 both read
 * feedbackColor from a RecoilModifierElement owner. Any other kind walks a fallback chain from a
 * RippleIndicationInstance owner: its color supplier, then the nearest RecoilConfiguration, then
 * the theme's ripple token.
 */
package app.recoil;

import app.smp.util2.TokenColors;

import app.tokens.ComponentTokens;

import node.ModifierLocalLookup;

import theme.ColorPalette;
import theme.TokenKeys;

public final class FeedbackColorProvider implements graphics.LongProvider {
    public final int kind;

    /**
     * The owner's required class depends on kind; a mismatch only fails, with ClassCastException,
     * when get runs.
     */
    public FeedbackColorProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final Object owner;

    @Override
    public final long get() {
        RecoilConfiguration seslRecoilConfiguration;
        long feedbackColor;
        switch (this.kind) {
            case 0:
                return ((RecoilModifierElement) this.owner).feedbackColor;
            case 1:
                return ((RecoilModifierElement) this.owner).feedbackColor;
            default:
                RippleIndicationInstance rippleIndicationInstance = (RippleIndicationInstance) this.owner;
                long j = rippleIndicationInstance.colorSupplier.value;
                // 16 marks a color that was not set; fall back to the configuration, then the theme
                if (j != 16) {
                    return j;
                }
                // The configuration may be absent; a null result skips straight to the theme
                // lookup below.
                seslRecoilConfiguration = (RecoilConfiguration) ModifierLocalLookup.read(rippleIndicationInstance, RecoilModifiers.defaultSpec);
                if (seslRecoilConfiguration != null) {
                    feedbackColor = seslRecoilConfiguration.color;
                    if (!(feedbackColor == 16)) {
                        return feedbackColor;
                    }
                }
                // Last resort: the palette read through the theme color key, looked up with the
                // ripple component token.
                return TokenColors.lookupTokenValue((ColorPalette) ModifierLocalLookup.read(rippleIndicationInstance, TokenKeys.colorKey), ComponentTokens.Ripple);
        }
    }
}
