/*
 * Implements one two-argument callback that does one of two jobs, chosen by which constructor
 * built it: the first constructor sets mode 0, the second sets mode 1, and invoke branches on that
 * mode. Both constructors write into the same nine fields, so a field such as startValue or
 * contentColor holds a different kind of argument in each mode and is cast back to that kind
 * inside invoke. In mode 0, invoke reads p1 as an o0.p_2 and p2 as a bit mask, builds a chain of
 * values from the stored shape, padding and flags, and then invokes the stored three-argument
 * content. In mode 1, it reads a fraction from a state, blends two m1.M_2 styles attribute by
 * attribute, and passes the result to l0.v_2.b together with the stored content. Every path
 * returns Unit.
 */
package app.notices.content

import o0.X0

class ButtonTransitionLambda : (Any?, Any?) -> Any? {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke sends any value other than 0
     * down the style-blending path.
     */
    val mode: Int
    val startValue: Any?
    val endValue: Any?
    val animated: Boolean
    /**
     * Holds buttonShape in mode 0 and the progress state in mode 1, whose current value becomes
     * the blend fraction.
     */
    val contentColor: Any?
    val spec: Any?
    val shape: Any?
    val content: (Any?, Any?, Any?) -> Any?
    val scope: Any?

    constructor(
        modifier: C0.q_2,
        interactionSource: M.k_2,
        enabled: Boolean,
        buttonShape: J0.L,
        onClick: () -> Unit,
        contentPadding: O.x0_2,
        content: w0.c_2,
        containerColor: o0.X_2,
    ) {
        this.mode = 0
        this.startValue = modifier
        this.endValue = interactionSource
        this.animated = enabled
        this.contentColor = buttonShape
        this.spec = onClick
        // shape receives contentPadding here and is cast back to O.x0_2 for the padding step; in
        // mode 1 the same field holds highlightColor.
        this.shape = contentPadding
        this.content = content
        this.scope = containerColor
    }

    constructor(
        startStyle: m1.M_2,
        endStyle: m1.M_2,
        progress: G.t0_2,
        containerColor: G.t0_2,
        highlighted: Boolean,
        highlightColor: G.t0_2,
        content: (Any?, Any?, Any?) -> Any?,
        labelScope: l0.s_2,
    ) {
        this.mode = 1
        this.startValue = startStyle
        this.endValue = endStyle
        this.contentColor = progress
        this.spec = containerColor
        // In this mode animated carries highlighted, which decides whether the blended style goes
        // through m1.M_2.a with the highlight color.
        this.animated = highlighted
        this.shape = highlightColor
        this.content = content
        this.scope = labelScope
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (mode == 0) {
            val buttonShape = contentColor as J0.L
            val interactions = endValue as M.k_2
            val row = p1 as o0.p_2
            val changed = p2 as Number
            // When the low two bits of changed equal 2 and row.B() returns true, the whole body is
            // skipped and only row.U() runs; changed = 6 gives 6 and 3 = 2 and can skip, while
            // changed = 7 gives 3 and always takes the full path.
            if ((changed.toInt() and 3) == 2 && row.B()) {
                row.U()
            } else {
                // Despite its name, this local holds the first constructor argument (the
                // modifier), which starts the chain built below.
                val containerColor = startValue as C0.q_2

                // Remembers the semantics block across recompositions.
                row.a0(1849434622)
                var sourceBtn = row.M()
                // row.M() is compared by identity with o0.l_2.a; on a match SemanticsInitializer
                // is stored through row.k0 and used, otherwise the value returned by row.M() is
                // reused, and either value is cast to (j1.z_2) -> Unit below.
                if (sourceBtn === o0.l_2.a) {
                    sourceBtn = SemanticsInitializer
                    row.k0(sourceBtn)
                }

                // Called with false right after the a0, M and k0 sequence; the matching call with
                // true comes only at the end of the full path.
                row.q(false)

                // The semantics lambda is attached to the start value first, and that result is
                // passed with the interaction source and the animated flag to a.a_2.d0, whose
                // output feeds I.q_2.f below.
                val interactionsWithSizeTransition = a.a_2.d0(
                    j1.p_2.a(containerColor, false, sourceBtn as (j1.z_2) -> Unit),
                    interactions,
                    animated,
                )

                val button = X8.h_2.b(
                    X8.F_2.Button,
                    buttonShape,
                    2,
                )
                // endValue is read a second time, so colorDelta is the same object as
                // interactions.
                val colorDelta = endValue as M.k_2
                val spec = spec as () -> Unit

                // The lambda passed here is the onClick argument stored in spec.
                val foregroundColor = I.q_2.f(
                    interactionsWithSizeTransition,
                    colorDelta,
                    button,
                    animated,
                    null,
                    spec,
                    24,
                )

                // In mode 0 scope holds containerColor; the a field of its current value goes to
                // I.q_2.d with buttonShape, and that result is combined with C0.n_2.b and then
                // with the padding taken from the shape field.
                val scopeState = scope as o0.X_2
                val row2 = O.e_2.y(
                    I.q_2.d(
                        a.a_2.d0(foregroundColor, interactions, animated),
                        (scopeState.getValue() as J0.q_2).a,
                        buttonShape,
                    ).e(C0.n_2.b),
                    shape as O.x0_2
                )

                val transaction = O.k_2.d
                val position = C0.c_2.u
                val rowContent = content as w0.c_2
                val fontMetrics = O.D0_2.a(
                    transaction,
                    position,
                    row,
                    54,
                )
                // The hash of row.T is taken before the node steps so that it can be compared with
                // row.M() further down.
                val eventsList = row.T.hashCode()
                val instance = row.l()
                val semantics = C0.a_2.c(row2, row)

                val nodeCtor = b1.g_2.b

                row.d0()

                // row.S selects between row.k(nodeCtor) and row.n0(); the same flag also forces
                // the hash step further down.
                if (row.S) {
                    row.k(nodeCtor)
                } else {
                    row.n0()
                }

                val materializeModifier = b1.g_2.f

                o0.q_2.C(materializeModifier, fontMetrics, row)

                val descriptions = b1.g_2.e

                o0.q_2.C(descriptions, instance, row)

                val areaMetrics = b1.g_2.g

                // The c1.w_2.q step runs when row.S is true or when row.M() differs from the hash
                // taken earlier; when S is false and the values match, it is skipped.
                if (row.S || row.M() != eventsList) {
                    c1.w_2.q(eventsList, row, eventsList, areaMetrics)
                }

                val materializerFactory = b1.g_2.d

                o0.q_2.C(materializerFactory, semantics, row)

                val rowScope = O.H0_2.a
                val textStyle = 6

                // The content receives O.H0_2.a, the same row, and the constant 6 as its third
                // argument.
                rowContent.invoke(rowScope, row, textStyle)

                // Pairs with the earlier row.q(false) and runs only on the full path, never after
                // row.U().
                row.q(true)
            }
        } else {
            val merge = p1 as o0.p_2
            val code = (p2 as Number).toInt()
            // merge.R gets the low bit of code and whether the low two bits differ from 2; for
            // code = 2 these are 0 and false, for code = 3 they are 1 and true. When R returns
            // false the blend is skipped and only merge.U() runs.
            if (merge.R(code and 1, (code and 3) != 2)) {
                val startStyle = startValue as m1.M_2
                val endStyle = endValue as m1.M_2
                // contentColor holds the progress argument here; its current value, read as a
                // Number, is the single fraction used for every attribute below.
                val fraction = ((contentColor as X0).getValue() as Number).toFloat()

                // Interpolates every span and paragraph attribute between the two styles.
                val startSpan = startStyle.a
                val endSpan = endStyle.a
                val startForeground = startSpan.a
                val endForeground = endSpan.a
                // Three cases: two non-brush sides blend their colors, two x1.b_2 sides blend
                // brush and alpha, and a mixed pair goes to m1.F_2.b as whole values. foreground
                // stays x1.n_2.a whenever a blended color comes out unspecified or the blended
                // brush is null.
                val startIsBrush = startForeground is x1.b_2
                var foreground: x1.o = x1.n_2.a
                if (!startIsBrush && endForeground !is x1.b_2) {
                    val color = J0.w_2.q(startForeground.a(), endForeground.a(), fraction)
                    // 16L marks an unspecified color.
                    if (color != 16L) {
                        foreground = x1.c_2(color)
                    }
                } else if (startIsBrush && endForeground is x1.b_2) {
                    val startBrush = startForeground as x1.b_2
                    val brush = m1.F_2.b(startBrush.a, endForeground.a, fraction) as J0.n_2?
                    val alpha = D3.g_2.N(startBrush.b, endForeground.b, fraction)
                    if (brush != null) {
                        // A blended brush of type J0.N_2 is turned back into a plain color using
                        // the blended alpha, a J0.J_2 keeps brush form with that alpha, and any
                        // other type throws D3.h_2.
                        if (brush is J0.N_2) {
                            val color = i1.i_2.n(alpha, brush.a)
                            if (color != 16L) {
                                foreground = x1.c_2(color)
                            }
                        } else {
                            if (brush !is J0.J_2) {
                                throw D3.h_2(0)
                            }
                            foreground = x1.b_2(brush, alpha)
                        }
                    }
                } else {
                    foreground = m1.F_2.b(startForeground, endForeground, fraction) as x1.o
                }

                val fontFamily = m1.F_2.b(startSpan.f, endSpan.f, fraction) as q1.j_2?
                val fontSize = m1.F_2.c(startSpan.b, endSpan.b, fraction)
                // A missing weight on either side falls back to q1.t_2.o_2 before blending.
                val startWeight = startSpan.c ?: q1.t_2.o_2
                val endWeight = endSpan.c ?: q1.t_2.o_2
                // The blended weight is clamped to 1..1000, so a raw result of 1200 becomes 1000
                // and 0 becomes 1.
                val fontWeight = q1.t_2(D3.g_2.O(startWeight.k, fraction, endWeight.k).coerceIn(1, 1000))
                val fontStyle = m1.F_2.b(startSpan.d, endSpan.d, fraction) as q1.p_2?
                val fontSynthesis = m1.F_2.b(startSpan.e, endSpan.e, fraction) as q1.q_2?
                val fontFeatureSettings = m1.F_2.b(startSpan.g, endSpan.g, fraction) as String?
                val letterSpacing = m1.F_2.c(startSpan.h, endSpan.h, fraction)
                // A null baseline shift counts as 0f on that side.
                val baselineShift = D3.g_2.N(startSpan.i?.a ?: 0f, endSpan.i?.a ?: 0f, fraction)
                // Missing geometric transforms default to x1.p_2.c, and its two components are
                // blended separately.
                val startGeometric = startSpan.j ?: x1.p_2.c
                val endGeometric = endSpan.j ?: x1.p_2.c
                val geometricTransform = x1.p_2(
                    D3.g_2.N(startGeometric.a, endGeometric.a, fraction),
                    D3.g_2.N(startGeometric.b, endGeometric.b, fraction),
                )
                val localeList = m1.F_2.b(startSpan.k, endSpan.k, fraction) as t1.b_2?
                val background = J0.w_2.q(startSpan.l, endSpan.l, fraction)
                val decoration = m1.F_2.b(startSpan.m, endSpan.m, fraction) as x1.l_2?
                val startShadow = startSpan.n ?: J0.K_2()
                val endShadow = endSpan.n ?: J0.K_2()
                val shadowColor = J0.w_2.q(startShadow.a, endShadow.a, fraction)
                // The offset is a packed Long, with x in the high 32 bits and y in the low 32 bits
                // as raw float bits; each half is unpacked with Float.fromBits, blended on its
                // own, and packed back the same way.
                val startOffset = startShadow.b
                val endOffset = endShadow.b
                val offsetX = D3.g_2.N(
                    Float.fromBits((startOffset shr 32).toInt()),
                    Float.fromBits((endOffset shr 32).toInt()),
                    fraction,
                )
                val offsetY = D3.g_2.N(
                    Float.fromBits((startOffset and 0xffffffffL).toInt()),
                    Float.fromBits((endOffset and 0xffffffffL).toInt()),
                    fraction,
                )
                // Masking y to 32 bits keeps a negative y, whose raw bits sign-extend in toLong,
                // from overwriting the high half where x lives.
                val shadowOffset = (offsetX.toRawBits().toLong() shl 32) or
                    (offsetY.toRawBits().toLong() and 0xffffffffL)
                val shadow = J0.K_2(shadowColor, shadowOffset, D3.g_2.N(startShadow.c, endShadow.c, fraction))
                val startPlatformSpan = startSpan.o_2
                val endPlatformSpan = endSpan.o_2
                // The result is null only when both sides are null; otherwise the start value is
                // kept, or m1.v_2.a when only the start side is null, so the end value itself is
                // never copied in.
                val platformSpan = if (startPlatformSpan == null && endPlatformSpan == null) {
                    null
                } else {
                    startPlatformSpan ?: m1.v_2.a
                }
                val drawStyle = m1.F_2.b(startSpan.p, endSpan.p, fraction) as L0.e_2?
                val spanStyle = m1.E_2(
                    foreground,
                    fontSize,
                    fontWeight,
                    fontStyle,
                    fontSynthesis,
                    fontFamily,
                    fontFeatureSettings,
                    letterSpacing,
                    x1.a_2(baselineShift),
                    geometricTransform,
                    localeList,
                    background,
                    decoration,
                    shadow,
                    platformSpan,
                    drawStyle,
                )

                val startParagraph = startStyle.b
                val endParagraph = endStyle.b
                // Alignment is wrapped in x1.k_2 before m1.F_2.b and unwrapped with .a afterwards;
                // direction, line break and hyphens follow the same pattern with their own
                // wrappers.
                val textAlign = (m1.F_2.b(
                    x1.k_2(startParagraph.a),
                    x1.k_2(endParagraph.a),
                    fraction,
                ) as x1.k_2).a
                val textDirection = (m1.F_2.b(
                    x1.m_2(startParagraph.b),
                    x1.m_2(endParagraph.b),
                    fraction,
                ) as x1.m_2).a
                val lineHeight = m1.F_2.c(startParagraph.c, endParagraph.c, fraction)
                // Missing indents default to x1.q_2.c, and both indent parts are blended with
                // m1.F_2.c.
                val startIndent = startParagraph.d ?: x1.q_2.c
                val endIndent = endParagraph.d ?: x1.q_2.c
                val textIndent = x1.q_2(
                    m1.F_2.c(startIndent.a, endIndent.a, fraction),
                    m1.F_2.c(startIndent.b, endIndent.b, fraction),
                )
                val startPlatformParagraph = startParagraph.e
                val endPlatformParagraph = endParagraph.e
                val platformParagraph: m1.u_2?
                if (startPlatformParagraph == null && endPlatformParagraph == null) {
                    platformParagraph = null
                } else {
                    // A missing side is replaced by m1.u_2.c. A new m1.u_2 is built from blended
                    // fields only when the two a flags differ; when they match, the resolved start
                    // value is reused even if the b fields differ.
                    val defaultPlatform = m1.u_2.c
                    val startResolved = startPlatformParagraph ?: defaultPlatform
                    val includeStart = startResolved.a
                    val endResolved = endPlatformParagraph ?: defaultPlatform
                    val includeEnd = endResolved.a
                    platformParagraph = if (includeStart != includeEnd) {
                        val supportMatch = (m1.F_2.b(
                            m1.j_2(startResolved.b),
                            m1.j_2(endResolved.b),
                            fraction,
                        ) as m1.j_2).a
                        val include = m1.F_2.b(includeStart, includeEnd, fraction) as Boolean
                        m1.u_2(supportMatch, include)
                    } else {
                        startResolved
                    }
                }
                val lineHeightStyle = m1.F_2.b(startParagraph.f, endParagraph.f, fraction) as x1.i_2?
                val lineBreak = (m1.F_2.b(
                    x1.e_2(startParagraph.g),
                    x1.e_2(endParagraph.g),
                    fraction,
                ) as x1.e_2).a
                val hyphens = (m1.F_2.b(
                    x1.d_2(startParagraph.h),
                    x1.d_2(endParagraph.h),
                    fraction,
                ) as x1.d_2).a
                val textMotion = m1.F_2.b(startParagraph.i, endParagraph.i, fraction) as x1.s_2?
                val paragraphStyle = m1.s_2(
                    textAlign,
                    textDirection,
                    lineHeight,
                    textIndent,
                    platformParagraph,
                    lineHeightStyle,
                    lineBreak,
                    hyphens,
                    textMotion,
                )

                val interpolated = m1.M_2(spanStyle, paragraphStyle)
                val highlightState = shape as X0
                // When animated (highlighted in this mode) is true, the blended style is passed to
                // m1.M_2.a with the highlight state's color and the constant 16777214; otherwise
                // it is used unchanged.
                val resolvedStyle = if (animated) {
                    m1.M_2.a(
                        interpolated,
                        (highlightState.getValue() as J0.q_2).a,
                        0L,
                        null,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        16777214,
                    )
                } else {
                    interpolated
                }
                // spec holds the containerColor state here; the a field of its value is the first
                // argument to l0.v_2.b.
                val containerColor = ((spec as X0).getValue() as J0.q_2).a
                val labelScope = scope as l0.s_2
                // The stored content and labelScope are wrapped through F2.o and w0.h_2.d with
                // merge, then handed to l0.v_2.b with the resolved style and 384.
                l0.v_2.b(
                    containerColor,
                    resolvedStyle,
                    w0.h_2.d(1157484991, F2.o(15, content, labelScope), merge),
                    merge,
                    384,
                )
            } else {
                merge.U()
            }
        }
        return Unit
    }
}
