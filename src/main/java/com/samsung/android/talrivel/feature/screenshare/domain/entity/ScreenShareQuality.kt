/*
 * Defines four screen-share quality levels, each with a label and a bitrate in Kbps, and picks the
 * highest level that a given network speed can carry. Only the constant name is parceled, so
 * CREATOR rebuilds the value with valueOf.
 */
package com.samsung.android.talrivel.feature.screenshare.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Screen share quality settings
 */
enum class ScreenShareQuality(
    val displayName: String,
    val bitrate: Int // Kbps
) : Parcelable {

    LOW("Low Quality", 500),
    MEDIUM("Medium Quality", 1000),
    HIGH("High Quality", 2000),
    ULTRA("Ultra Quality", 4000);

    /**
     * Check if quality is suitable for given network speed
     */
    fun isSuitableForNetwork(networkSpeedKbps: Int): Boolean {
        return bitrate <= networkSpeedKbps
    }

    companion object {
        /**
         * Get recommended quality for network speed
         */
        fun getRecommendedQuality(networkSpeedKbps: Int): ScreenShareQuality {
            // values() returns the constants in declaration order, where bitrate rises, so
            // findLast picks the highest level that fits. For example, 1500 Kbps gives MEDIUM, and
            // any speed under 500 falls back to LOW.
            return values().findLast { it.bitrate <= networkSpeedKbps }
                ?: LOW
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ScreenShareQuality> = object : Parcelable.Creator<ScreenShareQuality> {
            override fun createFromParcel(parcel: Parcel) = ScreenShareQuality.valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ScreenShareQuality>(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
