/*
 * Holds two Int icon ids; Gson fills iconColor from the JSON key iconColorId.
 */
package com.samsung.android.talrivel.core.model

import com.google.gson.annotations.SerializedName as b_2

data class ClassroomIconModel(
    @b_2("iconId")
    val iconId: Int,

    @b_2("iconColorId")
    val iconColor: Int
)
