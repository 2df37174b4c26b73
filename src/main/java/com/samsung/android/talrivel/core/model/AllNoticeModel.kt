/*
 * Describes a Gson-read tree of notice nodes, where each node has a type and may nest child nodes
 * in content, carry text, attributes and marks.
 */
package com.samsung.android.talrivel.core.model

import com.google.gson.annotations.SerializedName as b_2

data class AllNoticeModel(
    @b_2("type")
    val type: String?,

    @b_2("content")
    val content: List<AllNoticeModel>? = null,

    @b_2("text")
    val text: String? = null,

    @b_2("attrs")
    val attrs: Map<String, Any>? = null,

    @b_2("marks")
    val marks: List<NoticesMark>? = null
)
