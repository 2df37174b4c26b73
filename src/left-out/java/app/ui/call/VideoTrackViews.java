/*
 * Shows a LiveKit VideoTrack inside a box with a background, drawn by a VideoTextureRenderer that
 * is created once and remembered. The call first builds a dirty mask from changed and the
 * composer's checks, then skips all work when nothing changed. Otherwise it remembers an
 * aspect-ratio holder and the renderer, and registers two blocks through o0.q_2.c. It then emits a
 * box centring an o.a view, whose factory and size come from the renderer and that ratio.
 */
package app.ui.call;

import app.common.PopupMessage;
import app.functions.LambdaDispatcher;
import app.input3.CapturingLambda;
import app.text.FontVariationHelper;
import app.theme.ThemeColors;
import B1.o;
import C0.h_2;
import C0.q_2;
import I9.Unit;
import O.J0_2;
import O.s_2;
import W9.Function1;
import Z0.Z_2;
import android.content.Context;
import c1.P_2;
import c1.w_2;
import io.livekit.android.room.track.VideoTrack;
import livekit.org.webrtc.RendererCommon;
import o0.d0_2;
import o0.l_2;
import o0.n0_2;
import o0.p_2;
import o0.s0_2;

public abstract class VideoTrackViews {
    public static final void render(VideoTrack track, q_2 modifier, Function1 onCreated, p_2 composer, int changed) {
        int dirty;
        VideoTextureRenderer videoTextureRenderer;
        composer.b0(241084699);
        // Per-argument change bits: the track uses 4 or 2, the modifier 32 or 16, and onCreated
        // 256 or 128, picked by whether the composer reports the value as different.
        if ((changed & 6) == 0) {
            dirty = (composer.h(track) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.f(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.h(onCreated) ? 256 : 128;
        }
        // 147 masks bit 0 plus each argument's low bit. Example: 2|16|128 = 146 means every
        // argument is reported unchanged, so U() skips the body when B() is true.
        if ((dirty & 147) == 146 && composer.B()) {
            composer.U();
        } else {
            Context context = (Context) composer.j(P_2.b);
            composer.a0(1849434622);
            Object rememberedValue = composer.M();
            o0.e_2 empty = l_2.a;
            if (rememberedValue == empty) {
                // Created only on the first pass, with an initial value of 1.7777778F; later
                // passes reuse the same holder.
                rememberedValue = new d0_2(1.7777778F);
                composer.k0(rememberedValue);
            }
            d0_2 aspectRatio = (d0_2) rememberedValue;
            Object rememberedRenderer = w_2.i(1849434622, composer, false);
            if (rememberedRenderer == empty) {
                // The renderer receives the aspect-ratio holder through LambdaDispatcher, which
                // ties it to the ratio read for videoModifier below.
                VideoTextureRenderer videoTextureRenderer2 = new VideoTextureRenderer(context, new LambdaDispatcher(23, aspectRatio));
                // onCreated may be null and runs only when the renderer is first built. It runs
                // before mirror, scaling and hardware-scaler settings are applied, so those
                // settings replace any the callback made.
                if (onCreated != null) {
                    onCreated.invoke(videoTextureRenderer2);
                }
                videoTextureRenderer2.setMirror(false);
                videoTextureRenderer2.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                videoTextureRenderer2.setEnableHardwareScaler(true);
                composer.k0(videoTextureRenderer2);
                videoTextureRenderer = videoTextureRenderer2;
            } else {
                videoTextureRenderer = (VideoTextureRenderer) rememberedRenderer;
            }
            composer.q(false);
            composer.a0(-1633490746);
            boolean trackOrRendererChanged = composer.h(track) | composer.h(videoTextureRenderer);
            Object attachEffect = composer.M();
            // A new CapturingLambda is stored when either the track or the renderer changes, so
            // the block passed to o0.q_2.c always holds the current pair.
            if (trackOrRendererChanged || attachEffect == empty) {
                attachEffect = new CapturingLambda(24, track, videoTextureRenderer);
                composer.k0(attachEffect);
            }
            Function1 attachEffectBlock = (Function1) attachEffect;
            composer.q(false);
            o0.q_2.c(track, attachEffectBlock, composer);
            composer.a0(5004770);
            boolean rendererChanged = composer.h(videoTextureRenderer);
            Object releaseEffect = composer.M();
            if (rendererChanged || releaseEffect == empty) {
                releaseEffect = new VideoRendererFactory(videoTextureRenderer, 0);
                composer.k0(releaseEffect);
            }
            Function1 releaseEffectBlock = (Function1) releaseEffect;
            composer.q(false);
            // This block is registered with Unit.INSTANCE, a value that stays the same on every
            // pass, unlike the track-tied block above.
            o0.q_2.c(Unit.INSTANCE, releaseEffectBlock, composer);
            q_2 backgroundModifier = I.q_2.d(modifier, ThemeColors.videoBackground, J0.w_2.b);
            h_2 center = C0.c_2.o;
            Z_2 measurePolicy = s_2.d(center, false);
            int hashCode = Long.hashCode(composer.T);
            n0_2 localMap = composer.l();
            q_2 materialized = C0.a_2.c(backgroundModifier, composer);
            b1.h_2.a.getClass();
            b1.f_2 nodeConstructor = b1.g_2.b;
            composer.d0();
            if (composer.S) {
                composer.k(nodeConstructor);
            } else {
                composer.n0();
            }
            o0.q_2.C(b1.g_2.f, measurePolicy, composer);
            o0.q_2.C(b1.g_2.e, localMap, composer);
            o0.q_2.t(composer, hashCode, b1.g_2.g);
            o0.q_2.y(composer, b1.g_2.h);
            o0.q_2.C(b1.g_2.d, materialized, composer);
            composer.a0(5004770);
            boolean rendererChanged2 = composer.h(videoTextureRenderer);
            Object factory = composer.M();
            if (rendererChanged2 || factory == empty) {
                factory = new VideoRendererFactory(videoTextureRenderer, 1);
                composer.k0(factory);
            }
            Function1 factoryBlock = (Function1) factory;
            composer.q(false);
            // The remembered ratio is read through f() while building the modifier, so the view's
            // proportions follow the holder.
            q_2 videoModifier = O.e_2.j(J0_2.r(center, 2), aspectRatio.f());
            composer.a0(1849434622);
            Object obj = composer.M();
            if (obj == empty) {
                // The reset block is created once and never depends on the renderer.
                obj = new FontVariationHelper(28);
                composer.k0(obj);
            }
            Function1 resetBlock = (Function1) obj;
            composer.q(false);
            o.a(factoryBlock, videoModifier, resetBlock, null, null, composer, 384, 24);
            composer.q(true);
        }
        s0_2 endRestartGroup = composer.s();
        if (endRestartGroup != null) {
            // Re-invokes render with the same arguments on recomposition
            endRestartGroup.d = new PopupMessage(track, modifier, onCreated, changed, 12);
        }
    }
}
