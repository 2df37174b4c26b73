/*
 * Forwards the captured notice, icon, read flag and text unchanged to
 * CommonHelper.ComposeNoticeItem each time it is called with a composer. The Integer second
 * argument is unboxed and its value is not used.
 */
package app.functions;

import I9.Unit;

import W9.Function2;

import app.shared.ui.CommonHelper;

import com.samsung.android.classcontrols.core.model.ClassroomIconModel;
import com.samsung.android.classcontrols.core.model.NoticeModel;

import o0.p_2;
import o0.q_2;

public final class NoticeBodyRenderer implements Function2 {
    public final int changed;
    public final ClassroomIconModel icon;
    public final boolean isRead;
    public final NoticeModel notice;
    public final String text;

    public NoticeBodyRenderer(NoticeModel noticeModel, ClassroomIconModel classroomIconModel, boolean z, String str, int i) {
        this.notice = noticeModel;
        this.icon = classroomIconModel;
        this.isRead = z;
        this.text = str;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The stored changed value always has its lowest bit set before q_2.F receives it, so 6
        // becomes 7 and 7 stays 7.
        int updatedFlags = q_2.F(this.changed | 1);
        CommonHelper.ComposeNoticeItem(this.notice, this.icon, this.isRead, this.text, (p_2) obj, updatedFlags);
        return Unit.a;
    }
}
