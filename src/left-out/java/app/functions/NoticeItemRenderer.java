/*
 * Replays one CommonHelper.ComposeNoticeDetail call with its captured notice, icon, read flag,
 * text and extra flags whenever it is called with a composer. The Integer second argument is
 * unboxed but not otherwise used.
 */
package app.functions;

import I9.Unit;

import W9.Function2;

import app.shared.ui.CommonHelper;

import com.samsung.android.classcontrols.core.model.ClassroomIconModel;
import com.samsung.android.classcontrols.core.model.NoticeModel;

import o0.p_2;
import o0.q_2;

public final class NoticeItemRenderer implements Function2 {
    public final int changed;
    public final ClassroomIconModel icon;
    public final boolean isRead;
    public final NoticeModel notice;
    public final String text;

    /**
     * Passed through unchanged as the last ComposeNoticeDetail argument, unlike changed, which is
     * adjusted first.
     */
    public final int flags;

    public NoticeItemRenderer(NoticeModel noticeModel, ClassroomIconModel classroomIconModel, boolean z, String str, int i, int i2) {
        this.notice = noticeModel;
        this.icon = classroomIconModel;
        this.isRead = z;
        this.text = str;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // OR-ing 1 sets the lowest bit before q_2.F, so 0 becomes 1 and odd values are unchanged.
        int updatedFlags = q_2.F(this.changed | 1);
        CommonHelper.ComposeNoticeDetail(this.notice, this.icon, this.isRead, this.text, (p_2) obj, updatedFlags, this.flags);
        return Unit.a;
    }
}
