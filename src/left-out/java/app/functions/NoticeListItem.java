/*
 * Per-index function for a notice list. It adds composer checks on the item scope and index to the
 * flags, then either calls composer.U() or fetches the NoticeModel at that index. In the second
 * case it calls g_2.c ahead of every notice but the first. It then hands the notice, a non-null
 * icon, the view model's hasClassroom and the captured searchQuery to
 * CommonHelper.ComposeNoticeDetail.
 */
package app.functions;

import C0.n_2;

import D3.g_2;

import I9.Unit;

import J0.q_2;
import J0.w_2;

import O.J0_2;

import Q.c_2;

import W9.p_2;

import app.notices.ui.NoticesViewModel;
import app.shared.ui.CommonHelper;
import app.typography.ColorScheme;
import app.typography.ColorSchemeLocals;

import com.samsung.android.classcontrols.core.model.ClassroomIconModel;
import com.samsung.android.classcontrols.core.model.NoticeModel;

import java.util.List;

public final class NoticeListItem implements p_2 {
    public final List notices;
    public final String searchQuery;
    public final NoticesViewModel state;

    public NoticeListItem(List list, NoticesViewModel noticesViewModel, String str) {
        this.notices = list;
        this.state = noticesViewModel;
        this.searchQuery = str;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        c_2 itemScope = (c_2) obj;
        int intValue = ((Number) obj2).intValue();
        o0.p_2 composer = (o0.p_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Only flag groups that are still empty get filled. Mask 6 gets 4 or 2 from
        // composer.f(itemScope), and mask 48 gets 32 or 16 from composer.d(intValue). For example,
        // incoming 6 skips f and leaves i at 6 before the mask-48 step.
        if ((intValue2 & 6) == 0) {
            i = (composer.f(itemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        if ((intValue2 & 48) == 0) {
            i |= composer.d(intValue) ? 32 : 16;
        }
        // False only when i & 147 equals 146. With i = 6 | 32 = 38, 38 & 147 = 2, so the notice
        // branch runs.
        if (composer.R(i & 1, (i & 147) != 146)) {
            NoticeModel noticeModel = (NoticeModel) this.notices.get(intValue);
            composer.a0(-853652219);
            composer.a0(-1690105502);
            // Index 0 gets no g_2.c call, so it appears only before the second and later notices.
            if (intValue > 0) {
                g_2.c(J0_2.c(n_2.b, 1.0f), 0.0f, q_2.b(0.3f, ((ColorScheme) composer.j(ColorSchemeLocals.localColorScheme)).dividerColor), composer, 6, 2);
            }
            composer.q(false);
            ClassroomIconModel noticeIcon = noticeModel.getNoticeIcon();
            if (noticeIcon == null) {
                // A notice with no icon gets a ClassroomIconModel built from a fixed color literal
                // through w_2.d and w_2.v, so the call below never receives null.
                noticeIcon = new ClassroomIconModel(1, w_2.v(w_2.d(4294924066L)));
            }
            NoticesViewModel noticesViewModel = this.state;
            // The fifth argument combines the notice's $stable with the icon's $stable shifted
            // left by 3. The last argument is 0 here, while ListItemContent passes 8.
            CommonHelper.ComposeNoticeDetail(noticeModel, noticeIcon, noticesViewModel.hasClassroom, this.searchQuery, composer, NoticeModel.$stable | ClassroomIconModel.$stable << 3, 0);
            composer.q(false);
        } else {
            composer.U();
        }
        return Unit.a;
    }
}
