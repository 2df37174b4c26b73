/*
 * Serves as one of two composable bodies chosen by switchIndex. Mode 0 composes a
 * ComposeUtils.SettingsToggle from a captured click handler, two combined modifiers, colours,
 * shape and a value label. Mode 1 emits a full-width row holding three SettingsRow entries, each
 * driven by a ParticipantFlags pair and its own click handler. Every entry is clickable only while
 * the enabled field is false and that entry's flags allow it. Both modes skip all work when the
 * incoming int and composer.B() indicate so.
 */
package app.notices.content;

import app.classdetails.state.ParticipantFlags;
import classroom.theme.DimensionTokens;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import settings.SettingsRow;
import widgets.ComposeUtils;

public final class SettingsToggleLambda implements Function2 {
   /**
    * The generic fields are reused per mode, and the casts in invoke must match whichever
    * constructor ran.
    */
   public final int switchIndex;
   public final W9.a_2 onClick;
   public final Object state;
   public final Object color;
   public final boolean enabled;
   public final Object strokeWidth;
   public final Object label;
   public final Function content;

   /**
    * In mode 0, state and color hold the two modifiers, strokeWidth holds the colours, label holds
    * the shape and content holds the value label.
    */
   public SettingsToggleLambda(W9.a_2 onClick, C0.q_2 modifier, C0.q_2 weightModifier, boolean enabled, k0.x_2 colors, M.k_2 shape, Function2 valueLabel) {
      this.state = modifier;
      this.color = weightModifier;
      this.enabled = enabled;
      this.onClick = onClick;
      this.strokeWidth = colors;
      this.label = shape;
      this.content = valueLabel;
      this.switchIndex = 0;
   }

   /**
    * The parameter names here do not match their roles. The first ParticipantFlags goes to state,
    * with its click handler in onClick. The second goes to color, with its handler in strokeWidth.
    * The third goes to label, with its handler in content.
    */
   public SettingsToggleLambda(ParticipantFlags state, boolean modifier, W9.a_2 color, ParticipantFlags strokeWidth, W9.a_2 label, ParticipantFlags content, W9.a_2 thirdOnClick) {
      this.state = state;
      this.enabled = modifier;
      this.onClick = color;
      this.color = strokeWidth;
      this.strokeWidth = label;
      this.label = content;
      this.content = thirdOnClick;
      this.switchIndex = 1;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int index = this.switchIndex;
      Unit unit = Unit.INSTANCE;
      switch(index) {
      case 0: {
         o0.p_2 composer = (o0.p_2)p1;
         int changed = ((Number)p2).intValue();
         // Only the low two bits equal to 2, together with composer.B() returning true, lead to
         // composer.U() and no emitted toggle.
         if ((changed & 3) == 2 && composer.B()) {
            composer.U();
         } else {
            // Merges the two captured modifiers with the first one's e method, keeping the order
            // state first, then color.
            C0.q_2 combinedModifier = ((C0.q_2)this.state).e((C0.q_2)this.color);
            k0.x_2 colors = (k0.x_2)this.strokeWidth;
            M.k_2 shape = (M.k_2)this.label;
            Function2 valueLabel = (Function2)this.content;
            ComposeUtils.SettingsToggle(this.onClick, combinedModifier, this.enabled, colors, shape, valueLabel, composer, 0, 0);
         }
         return unit;
      }
      default: {
         o0.p_2 composer = (o0.p_2)p1;
         int changed = ((Number)p2).intValue();
         if ((changed & 3) == 2 && composer.B()) {
            composer.U();
         } else {
            C0.n_2 companion = C0.n_2.b;
            // The row spans the full width at fraction 1.0 and is padded by the DimensionTokens
            // values. Its children are spaced by DimensionTokens.GAP.
            C0.q_2 rowModifier = O.e_2.A(O.J0_2.c(companion, 1.0F), DimensionTokens.PaddingX, DimensionTokens.PaddingY);
            O.d_2 horizontalArrangement = O.k_2.a;
            O.i_2 spacing = O.k_2.h(DimensionTokens.GAP, C0.c_2.x);
            C0.g_2 verticalAlignment = C0.c_2.t;
            ParticipantFlags firstFlags = (ParticipantFlags)this.state;
            ParticipantFlags secondFlags = (ParticipantFlags)this.color;
            W9.a_2 secondOnClick = (W9.a_2)this.strokeWidth;
            ParticipantFlags thirdFlags = (ParticipantFlags)this.label;
            W9.a_2 thirdOnClick = (W9.a_2)this.content;
            // The constant 48 is passed unchanged as the last argument when the measure policy is
            // built.
            O.F0_2 measurePolicy = O.D0_2.a(spacing, verticalAlignment, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            o0.n0_2 localMap = composer.l();
            C0.q_2 materializedModifier = C0.a_2.c(rowModifier, composer);
            b1.f_2 nodeFactory = b1.g_2.b;
            // Emit the row node and apply its measure policy, locals, key hash and modifier
            composer.d0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.n0();
            }

            o0.q_2.C(b1.g_2.f, measurePolicy, composer);
            o0.q_2.C(b1.g_2.e, localMap, composer);
            o0.q_2.t(composer, keyHash, b1.g_2.g);
            o0.q_2.y(composer, b1.g_2.h);
            o0.q_2.C(b1.g_2.d, materializedModifier, composer);
            // Each entry's title is looked up by resource id through h1.f_2.C with the composer.
            String firstTitle = h1.f_2.C(2131951719, composer);
            boolean firstPrimary = firstFlags.first;
            boolean firstSecondary = firstFlags.second;
            boolean isEnabled = this.enabled;
            boolean firstClickable;
            // The first entry is clickable only when enabled is false and both of its flags are
            // false. If any one of the three is true, clicking is turned off.
            if (!isEnabled && !firstSecondary && !firstPrimary) {
               firstClickable = true;
            } else {
               firstClickable = false;
            }

            // Each entry gets its own O.G0_2.a(companion, 1.0F) modifier, so the three share the
            // row's space on equal terms.
            C0.q_2 firstModifier = O.G0_2.a(companion, 1.0F);
            SettingsRow.show(firstTitle, 2131231061, firstPrimary, firstSecondary, firstClickable, this.onClick, firstModifier, composer, 0);
            // The second entry's title id depends on secondFlags.first, so the text changes with
            // that flag.
            String secondTitle = h1.f_2.C(secondFlags.first ? 2131951717 : 2131951718, composer);
            boolean secondPrimary = secondFlags.first;
            boolean secondSecondary = secondFlags.second;
            // The second entry ignores its first flag when deciding clickability. It is clickable
            // only while enabled is false and its second flag is false.
            SettingsRow.show(secondTitle, 2131231094, secondPrimary, secondSecondary, !isEnabled && !secondSecondary, secondOnClick, O.G0_2.a(companion, 1.0F), composer, 0);
            String thirdTitle = h1.f_2.C(2131951716, composer);
            boolean thirdSecondary = thirdFlags.second;
            // The third entry never shows its primary state, since false is passed for it. It
            // passes 384 as the last argument, where the other two entries pass 0.
            SettingsRow.show(thirdTitle, 2131231098, false, thirdSecondary, !isEnabled && !thirdSecondary, thirdOnClick, O.G0_2.a(companion, 1.0F), composer, 384);
            // Closes the row node opened by composer.d0() above, after all three entries have been
            // emitted inside it.
            composer.q(true);
         }

         return unit;
      }
      }
   }
}
