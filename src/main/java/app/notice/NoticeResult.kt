package app.notice

import com.samsung.android.talrivel.core.model.NoticeModel

/** The body of the all-notices call: the student's notices, with their teacher and classroom icon. */
data class NoticeResult(val success: Boolean, val notices: List<NoticeModel>?)
