package app.shared.ui

import app.device2.NoticeParser
import com.samsung.android.talrivel.feature.classdetails.data.remote.dto.NoticeDto
import com.samsung.android.talrivel.feature.classdetails.domain.model.NoticeModel

/** The content arrives as the editor's JSON text and is parsed into its node tree. */
fun NoticeDto.toNoticeModel() = NoticeModel(id, classroomId, classroomName, title, NoticeParser.parse(content), createdAt)
