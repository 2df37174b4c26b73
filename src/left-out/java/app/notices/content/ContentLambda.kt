/*
 * Wraps a content lambda that takes a composer and an Int, and when called emits one node around
 * it, with kind choosing among near-identical branches. Every branch runs the same chain on the
 * composer. It tests a gate on the low two bits of changed, builds a measure policy from O.s_2.d,
 * reads a keyHash and locals from the composer, and passes a modifier through C0.a_2.c. It then
 * calls d0, then k(factory) or n0, then three o0.q_2.C calls, an optional c1.w_2.q call, the
 * content itself and q(true). Branches differ only in how the gate is tested, the modifier they
 * start from and the flag given to O.s_2.d.
 */
package app.notices.content

/**
 * Places [content] inside a single layout node whose modifier and measure policy depend on [kind].
 */
class ContentLambda(
    val kind: Int,

    /**
     * Wrapped lambda.
     */
    val content: (o0.p_2, Int) -> Unit,
) : (o0.p_2, Int) -> Unit {

    /**
     * Any kind outside 0 to 7 takes the else branch, so an unknown value still emits a node, with
     * the "Container" modifier and the true flag for O.s_2.d.
     */
    override fun invoke(composer: o0.p_2, changed: Int) {
        when (kind) {

            0 -> {
                // Only bits 0 and 1 of changed are tested. With changed = 6, 6 and 0b11 = 0b10, so
                // if composer.B() is also true just composer.U() runs and content is not invoked.
                // With changed = 0 or 1 the node is always built.
                if ((changed and 0b11) == 0b10 && composer.B()) {
                    composer.U()
                } else {
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    // keyHash is read fresh from composer.T on each call and is compared with
                    // composer.M() below.
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val modifier = C0.a_2.c(C0.n_2.b, composer)
                    val factory = b1.g_2.b
                    composer.d0()
                    // composer.S picks k(factory) over n0(), and the same flag below also forces
                    // c1.w_2.q to run whatever composer.M() returns.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, locals, composer)
                    val setKeyHash = b1.g_2.g
                    // c1.w_2.q receives keyHash twice along with b1.g_2.g; when composer.S is
                    // false and composer.M() already equals keyHash the call is skipped.
                    if (composer.S || composer.M() != keyHash) {
                        c1.w_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    o0.q_2.C(b1.g_2.d, modifier, composer)
                    // content always gets 0 as its Int argument, not the changed value passed in,
                    // and it runs after the three o0.q_2.C calls and before q(true).
                    content.invoke(composer, 0)
                    composer.q(true)
                }
            }

            // Kinds 1 and 2 repeat kind 0 step for step, so all three build the same node from the
            // same inputs.
            1 -> {
                if ((changed and 0b11) == 0b10 && composer.B()) {
                    composer.U()
                } else {
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val modifier = C0.a_2.c(C0.n_2.b, composer)
                    val factory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, locals, composer)
                    val setKeyHash = b1.g_2.g
                    if (composer.S || composer.M() != keyHash) {
                        c1.w_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    o0.q_2.C(b1.g_2.d, modifier, composer)
                    content.invoke(composer, 0)
                    composer.q(true)
                }
            }

            2 -> {
                if ((changed and 0b11) == 0b10 && composer.B()) {
                    composer.U()
                } else {
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val modifier = C0.a_2.c(C0.n_2.b, composer)
                    val factory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, locals, composer)
                    val setKeyHash = b1.g_2.g
                    if (composer.S || composer.M() != keyHash) {
                        c1.w_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    o0.q_2.C(b1.g_2.d, modifier, composer)
                    content.invoke(composer, 0)
                    composer.q(true)
                }
            }

            3 -> {
                // From kind 3 on the gate is laid out the other way round. composer.R gets bit 0
                // of changed and whether the low two bits differ from 0b10, and only a false
                // result leads to composer.U().
                if (composer.R(changed and 1, (changed and 0b11) != 0b10)) {
                    // Instead of using C0.n_2.b directly, kind 3 passes it with k0.g_2.f to
                    // O.e_2.y. It then chains the result through e with O.Z_2(C0.c_2.w) before
                    // C0.a_2.c sees it.
                    val sized = O.e_2.y(C0.n_2.b, k0.g_2.f)
                    val horizontal = C0.c_2.w
                    val aligned = sized.e(O.Z_2(horizontal))
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val modifier = C0.a_2.c(aligned, composer)
                    val factory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, locals, composer)
                    val setKeyHash = b1.g_2.g
                    if (composer.S || composer.M() != keyHash) {
                        c1.w_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    o0.q_2.C(b1.g_2.d, modifier, composer)
                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            4 -> {
                if (composer.R(changed and 1, (changed and 0b11) != 0b10)) {
                    if (!(1.0f > 0.0)) {
                        P.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Same chain as kind 3, but it starts from O.p0_2(1.0f, false) and uses
                    // k0.g_2.g in place of k0.g_2.f.
                    val sized = O.e_2.y(O.p0_2(1.0f, false), k0.g_2.g)
                    val horizontal = C0.c_2.w
                    val aligned = sized.e(O.Z_2(horizontal))
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val modifier = C0.a_2.c(aligned, composer)
                    val factory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, locals, composer)
                    val setKeyHash = b1.g_2.g
                    if (composer.S || composer.M() != keyHash) {
                        c1.w_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    o0.q_2.C(b1.g_2.d, modifier, composer)
                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }

            5, 6, 7 -> {
                // 0b11 and changed != 0b10 parses as (0b11 and changed) != 0b10, because the infix
                // and binds tighter than !=, so this gate equals the one in kinds 3 and 4.
                if (composer.R(changed and 0b1, 0b11 and changed != 0b10)) {
                    val measurePolicy = O.s_2.d(C0.c_2.k, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    // Kinds 5, 6 and 7 use the plain C0.n_2.b modifier like kinds 0 to 2 and
                    // differ from them only in the composer.R gate.
                    val modifier = C0.a_2.c(C0.n_2.b, composer)
                    val factory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, locals, composer)
                    val setKeyHash = b1.g_2.g
                    if (composer.S || composer.M() != keyHash) {
                        c1.w_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    o0.q_2.C(b1.g_2.d, modifier, composer)
                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }


            else -> {
                if (composer.R(changed and 1, 0b11 and changed != 0b10)) {
                    // The fallback tags C0.n_2.b with the string "Container" through Z0.G_2.m.
                    val tagged = Z0.G_2.m(C0.n_2.b, "Container")
                    // This is the only branch that passes true rather than false to O.s_2.d.
                    val measurePolicy = O.s_2.d(C0.c_2.k, true)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val modifier = C0.a_2.c(tagged, composer)
                    val factory = b1.g_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    o0.q_2.C(b1.g_2.f, measurePolicy, composer)
                    o0.q_2.C(b1.g_2.e, locals, composer)
                    val setKeyHash = b1.g_2.g
                    if (composer.S || composer.M() != keyHash) {
                        c1.w_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    o0.q_2.C(b1.g_2.d, modifier, composer)
                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }
        }
    }
}
