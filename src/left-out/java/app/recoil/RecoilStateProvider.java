/*
 * Runs one of two actions against a RippleIndicationInstance owner. Kind 0 attaches a touch ripple
 * node when a RecoilConfiguration is in scope. Any other kind resolves the feedback alpha that
 * such a node is given.
 */
package app.recoil;

import base.Unit;

import layout.PaddingValues;

import node.ModifierLocalLookup;

public final class RecoilStateProvider implements functions.ComposableSlot {
    public final int kind;
    public final RippleIndicationInstance owner;

    public RecoilStateProvider(RippleIndicationInstance rippleIndicationInstance, int i) {
        this.kind = i;
        this.owner = rippleIndicationInstance;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                runtime.StaticCompositionLocal defaultSeslSpec = RecoilModifiers.defaultSpec;
                RippleIndicationInstance rippleIndicationInstance = this.owner;
                RecoilConfiguration seslRecoilConfiguration = (RecoilConfiguration) ModifierLocalLookup.read(rippleIndicationInstance, defaultSeslSpec);
                // With no configuration the call only returns Unit; each call that finds one adds
                // another node.
                if (seslRecoilConfiguration != null) {
                    // Color comes from FeedbackColorProvider kind 2 and alpha from this class with
                    // kind 1, so both are resolved on each request rather than captured here.
                    FeedbackColorProvider feedbackColorProvider = new FeedbackColorProvider(2, rippleIndicationInstance);
                    RecoilStateProvider recoilStateProvider = new RecoilStateProvider(rippleIndicationInstance, 1);
                    interaction.InteractionSource interactionSource = rippleIndicationInstance.interactionSource;
                    graphics.Density density = (graphics.Density) rippleIndicationInstance.colorSpec.density;
                    float radius = rippleIndicationInstance.radiusSpec.value;
                    // Zero padding on all four sides.
                    float f = 0;
                    rippleIndicationInstance.addNode(new TouchRippleNode(interactionSource, true, radius, density, feedbackColorProvider, new PaddingValues(f, f, f, f), recoilStateProvider, rippleIndicationInstance.drawStrategy));
                }
                return Unit.INSTANCE;
            default:
                RecoilConfiguration seslRecoilConfiguration2 = (RecoilConfiguration) ModifierLocalLookup.read(this.owner, RecoilModifiers.defaultSpec);
                RecoilFeedbackAlpha seslFeedbackAlpha = seslRecoilConfiguration2 != null ? seslRecoilConfiguration2.feedbackAlpha : null;
                // A configured alpha equal to ZERO counts as unset. For example, a configuration
                // holding ZERO yields FeedbackDefaults.feedbackAlpha: dragged 1.0, focused 0.8,
                // hovered 0.6 and pressed 1.0.
                if (seslFeedbackAlpha == null || seslFeedbackAlpha.equals(RecoilFeedbackAlpha.ZERO)) {
                    seslFeedbackAlpha = null;
                }
                if (seslFeedbackAlpha == null) {
                    seslFeedbackAlpha = FeedbackDefaults.feedbackAlpha;
                }
                return seslFeedbackAlpha;
        }
    }
}
