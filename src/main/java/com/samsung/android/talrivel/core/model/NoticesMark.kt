/*
 * Holds one mark attached to a notice node: a required type plus optional attributes.
 */
package com.samsung.android.talrivel.core.model

import com.google.gson.annotations.SerializedName as b_2

data class NoticesMark(
    @b_2("type")
    val type: String,

    @b_2("attrs")
    val attrs: Map<String, Any>? = null
)
