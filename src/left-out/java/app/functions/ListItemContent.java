/*
 * Per-index item function whose kind, fixed at construction, decides how items and state are read.
 * Kind 0 treats them as NoticeModel entries and a NoticesViewModel. Any other kind treats them as
 * StudentEntity entries and a String. Both branches first add composer checks on the scope and
 * index to the incoming flags. They then either fetch the item at that index and pass it to a
 * CommonHelper compose function, or call composer.U().
 */
package app.functions;

import C0.n_2;

import D3.g_2;

import I9.Unit;

import J0.q_2;
import J0.w_2;

import O.J0_2;

import Q.c_2;

import R.k_2;

import W9.p_2;

import app.notices.ui.NoticesViewModel;
import app.shared.ui.CommonHelper;
import app.typography.ColorScheme;
import app.typography.ColorSchemeLocals;

import classroom.theme.InstallFilter;

import com.samsung.android.classcontrols.core.model.ClassroomIconModel;
import com.samsung.android.classcontrols.core.model.NoticeModel;
import com.samsung.android.classcontrols.feature.classdetails.domain.model.StudentEntity;

import java.util.List;

public final class ListItemContent implements p_2 {

    /**
     * Read by index only. Its elements must match kind: NoticeModel for kind 0, StudentEntity
     * otherwise.
     */
    public final List items;

    /**
     * Cast by kind at call time: a NoticesViewModel for kind 0, whose hasClassroom is read, and a
     * String otherwise. Pairing it with the wrong kind fails with ClassCastException.
     */
    public final Object state;

    public ListItemContent(List list, Object obj, int i) {
        this.kind = i;
        this.items = list;
        this.state = obj;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        int i2;
        switch (this.kind) {
            case 0:
                c_2 itemScope = (c_2) obj;
                int intValue = ((Number) obj2).intValue();
                o0.p_2 composer = (o0.p_2) obj3;
                int intValue2 = ((Number) obj4).intValue();
                // Bits under mask 6 are filled in only when none are already set: 4 if
                // composer.f(itemScope) is true, otherwise 2. If the caller already set them, the
                // incoming value is kept and f is not called.
                if ((intValue2 & 6) == 0) {
                    if (composer.f(itemScope)) {
                        i2 = 4;
                    } else {
                        i2 = 2;
                    }
                    i = i2 | intValue2;
                } else {
                    i = intValue2;
                }
                // Mask 48 works the same way using composer.d on the index, adding 32 or 16.
                // Example: incoming 0 with f true and d false gives 4, then 4 | 16 = 20.
                if ((intValue2 & 48) == 0) {
                    i |= composer.d(intValue) ? 32 : 16;
                }
                // The second argument is false only when the bits under mask 147 equal exactly
                // 146. For the example 20, 20 & 147 = 16, so it is true.
                if (composer.R(i & 1, (i & 147) != 146)) {
                    NoticeModel noticeModel = (NoticeModel) this.items.get(intValue);
                    composer.a0(-897327765);
                    composer.a0(1079432252);
                    // Skipped for index 0, so g_2.c runs before every notice except the first. It
                    // uses the scheme's dividerColor passed through q_2.b with 0.3f.
                    if (intValue > 0) {
                        g_2.c(J0_2.c(n_2.b, 1.0f), 0.0f, q_2.b(0.3f, ((ColorScheme) composer.j(ColorSchemeLocals.localColorScheme)).dividerColor), composer, 6, 2);
                    }
                    composer.q(false);
                    ClassroomIconModel noticeIcon = noticeModel.getNoticeIcon();
                    // A notice without its own icon gets a new ClassroomIconModel built from
                    // InstallFilter.noticeIconColor, so ComposeNoticeDetail never receives a null
                    // icon.
                    if (noticeIcon == null) {
                        noticeIcon = new ClassroomIconModel(1, w_2.v(InstallFilter.noticeIconColor));
                    }
                    CommonHelper.ComposeNoticeDetail(noticeModel, noticeIcon, ((NoticesViewModel) this.state).hasClassroom, null, composer, NoticeModel.$stable | ClassroomIconModel.$stable << 3, 8);
                    composer.q(false);
                } else {
                    composer.U();
                }
                return Unit.a;
            default:
                k_2 gridItemScope = (k_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                o0.p_2 composer2 = (o0.p_2) obj3;
                int intValue4 = ((Number) obj4).intValue();
                if ((intValue4 & 6) == 0) {
                    intValue4 |= composer2.f(gridItemScope) ? 4 : 2;
                }
                if ((intValue4 & 48) == 0) {
                    intValue4 |= composer2.d(intValue3) ? 32 : 16;
                }
                if (composer2.R(intValue4 & 1, (intValue4 & 147) != 146)) {
                    // List.get throws IndexOutOfBoundsException for an index outside items, so
                    // callers must keep the index below its size.
                    StudentEntity studentEntity = (StudentEntity) this.items.get(intValue3);
                    composer2.a0(533838492);
                    CommonHelper.ComposeStudentName(studentEntity, (String) this.state, composer2, 0);
                    composer2.q(false);
                } else {
                    composer2.U();
                }
                return Unit.a;
        }
    }

    /**
     * Set only in the constructor. 0 selects the notice branch; every other value selects the
     * student branch.
     */
    public final int kind;
}
