/*
 * Pairs an icon id with a color id; the color's JSON key is iconColorId.
 */
package com.samsung.android.talrivel.feature.classdetails.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ClassIconModel(
    @b_2("iconId") val iconId: Int = 0,
    @b_2("iconColorId") val iconColor: Int = 0,
)
