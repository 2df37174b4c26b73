/*
 * Holds network statistics for one session and grades them into a QualityRating using fixed limits
 * on packet loss, round-trip time and jitter. The fields are parceled in declaration order, and
 * createFromParcel reads them back in the same order.
 */
package com.samsung.android.talrivel.feature.screenshare.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Screen share statistics
 */
data class ScreenShareStats(
    val sessionId: String,
    val bytesTransferred: Long,
    val packetsLost: Int,
    val roundTripTimeMs: Int,
    val jitterMs: Int,
    val bandwidthKbps: Int
) : Parcelable {

    /**
     * Get quality rating based on stats
     */
    fun getQualityRating(): QualityRating {
        return when {
            // The tiers are tested from strictest to loosest, and every metric must pass for a
            // tier to apply. For example, 20 lost packets, 40 ms RTT and 5 ms jitter miss
            // EXCELLENT on loss and land in GOOD.
            packetsLost < 10 && roundTripTimeMs < 50 && jitterMs < 10 -> QualityRating.EXCELLENT
            packetsLost < 30 && roundTripTimeMs < 100 && jitterMs < 20 -> QualityRating.GOOD
            packetsLost < 50 && roundTripTimeMs < 200 && jitterMs < 30 -> QualityRating.FAIR
            else -> QualityRating.POOR
        }
    }

    /**
     * Check if connection quality is acceptable
     */
    fun hasGoodQuality(): Boolean {
        // Uses the same limits as the FAIR tier, so this is true exactly when getQualityRating
        // would not return POOR. bytesTransferred and bandwidthKbps play no part in the result.
        return packetsLost < 50 && roundTripTimeMs < 200 && jitterMs < 30
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenShareStats> = object : Parcelable.Creator<ScreenShareStats> {
            override fun createFromParcel(parcel: Parcel) = ScreenShareStats(
                sessionId = parcel.readString()!!,
                bytesTransferred = parcel.readLong(),
                packetsLost = parcel.readInt(),
                roundTripTimeMs = parcel.readInt(),
                jitterMs = parcel.readInt(),
                bandwidthKbps = parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<ScreenShareStats>(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
        dest.writeLong(bytesTransferred)
        dest.writeInt(packetsLost)
        dest.writeInt(roundTripTimeMs)
        dest.writeInt(jitterMs)
        dest.writeInt(bandwidthKbps)
    }
}
