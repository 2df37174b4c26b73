/*
 * Routes each two-argument invoke to one of six branches chosen by type, and every branch returns
 * B_2.a. Branches 0 to 2 and the default pass payload, the first argument as p_2, and q_2.F of
 * flags to a ClassroomComposables, NoticeComposables or Logger2 call. Branches 3 and 4 first ask
 * composer.R whether to proceed; if so they look up an entry in a J_2 table by flags, rebase the
 * index and hand it, with the composer, to that entry's own invoke.
 */
package ui.wrapper;

import A0.J_2;

import I9.B_2;

import Q.f_2;
import Q.h_2;

import R.k_2;

import S.j_2;

import W9.n_2;

import app.notices.ui.NoticesViewModel;

import com.samsung.android.talrivel.core.model.AllNoticeModel;
import com.samsung.android.talrivel.core.model.ClassroomIconModel;
import com.samsung.android.talrivel.feature.landing.domain.model.ClassroomsModel;

import landing.ClassroomComposables;

import notice.NoticeComposables;

import o0.p_2;
import o0.q_2;

import screens.Logger2;

public final class ClassroomContentLambda implements n_2 {
    public final int type;
    public final Object payload;
    public final int flags;

    /**
     * The first argument becomes flags and the second becomes type, so new
     * ClassroomContentLambda(0, 3, holder) selects branch 3 with flags 0; swapping the two
     * silently picks another branch.
     */
    public ClassroomContentLambda(int i, int i3, Object p) {
        this.type = i3;
        this.payload = p;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts payload to its own type, so a payload that does not match the type
        // value throws ClassCastException at the cast.
        switch (type) {
            case 0: {
                ClassroomIconModel model = (ClassroomIconModel) payload;
                p_2 composer = (p_2) obj;
                ((Integer) obj2).intValue();
                // Setting the low bit before q_2.F turns flags 0 into 1 and 6 into 7; bits already
                // set are kept.
                ClassroomComposables.classroomIcon(model, composer, q_2.F(flags | 1));
                return B_2.a;
            }

            case 1: {
                ClassroomsModel model = (ClassroomsModel) payload;
                p_2 composer = (p_2) obj;
                ((Integer) obj2).intValue();
                ClassroomComposables.classrooms(model, composer, q_2.F(flags | 1));
                return B_2.a;
            }

            case 2: {
                AllNoticeModel model = (AllNoticeModel) payload;
                p_2 composer = (p_2) obj;
                ((Integer) obj2).intValue();
                NoticeComposables.allNotices(model, composer, q_2.F(flags | 1));
                return B_2.a;
            }

            case 3: {
                h_2 holder = (h_2) payload;
                p_2 composer = (p_2) obj;
                int changed = (Integer) obj2;
                // R gets the low bit of changed and whether its two low bits differ from 2:
                // changed 3 passes 1 and true, changed 2 passes 0 and false; when R returns false
                // the lookup is skipped and U is called instead.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    J_2 table = holder.b.c;
                    int index = flags;
                    j_2 entry = table.f(index);
                    // flags is a table-wide index; subtracting the entry's a field rebases it, so
                    // index 7 in an entry whose a is 5 gives local index 2.
                    int localIndex = index - entry.a;
                    ((f_2) entry.c).b.d(holder.c, localIndex, composer, 0);
                } else {
                    composer.U();
                }
                return B_2.a;
            }

            case 4: {
                R.j_2 holder = (R.j_2) payload;

                p_2 composer = (p_2) obj;
                int changed = (Integer) obj2;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    J_2 table = holder.b.d;
                    int groupIndex = flags;
                    j_2 slot = table.f(groupIndex);
                    int localIndex = groupIndex - slot.a;
                    R.f_2 item = (R.f_2) slot.c;
                    // Unlike branch 3, this passes k_2.a instead of a holder field and 6 instead
                    // of 0 as the last argument.
                    item.d.d(k_2.a, localIndex, composer, 6);
                } else {
                    composer.U();
                }
                return B_2.a;
            }

            // Any type other than 0 to 4, including negatives, lands here, so an out-of-range type
            // is treated as a NoticesViewModel payload.
            default: {
                NoticesViewModel noticesViewModel = (NoticesViewModel) this.payload;
                p_2 composer = (p_2) obj;
                ((Integer) obj2).intValue();

                int changedFlags = q_2.F(this.flags | 1);
                Logger2.content(noticesViewModel, composer, changedFlags);

                return B_2.a;
            }
        }
    }
}
