/*
 * Holds one participant's screen-share session in a room: media flags, the chosen quality, a start
 * time and an optional end time in milliseconds. Duration, activity and validation are worked out
 * from these fields on each call. The object is parceled field by field in a fixed order, and
 * createFromParcel must read the fields back in that same order, with the quality nested through
 * its own CREATOR.
 */
package com.samsung.android.talrivel.feature.screenshare.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Domain entity representing a screen share session
 */
data class ScreenShareSession(
    val id: String,
    val roomId: String,
    val participantName: String,
    val isSharing: Boolean,
    val isCameraEnabled: Boolean,
    val isMicrophoneEnabled: Boolean,
    val quality: ScreenShareQuality,
    val startTime: Long,
    val endTime: Long? = null
) : Parcelable {

    /**
     * Get session duration in milliseconds
     */
    fun getDuration(): Long {
        // While endTime is null, the duration runs up to the current wall-clock time, so repeated
        // calls on an open session return growing values. For example, startTime 1000 and endTime
        // 4000 give 3000.
        val end = endTime ?: System.currentTimeMillis()
        return end - startTime
    }

    /**
     * Check if session duration exceeds threshold
     */
    fun exceedsDurationThreshold(thresholdMs: Long): Boolean {
        return getDuration() > thresholdMs
    }

    /**
     * Check if session is active
     */
    fun isActive(): Boolean {
        // A session that is sharing but already has an end time counts as inactive.
        return isSharing && endTime == null
    }

    /**
     * Check if audio is enabled
     */
    fun hasAudio(): Boolean {
        return isMicrophoneEnabled
    }

    /**
     * Check if video is enabled
     */
    fun hasVideo(): Boolean {
        return isCameraEnabled
    }

    /**
     * Validate session
     */
    fun validateSession(): ValidationResult {
        // The checks run in order and the first failure is returned, so a blank id hides any later
        // problem.
        return when {
            id.isBlank() -> ValidationResult.Error("Session ID cannot be empty")
            roomId.isBlank() -> ValidationResult.Error("Room ID cannot be empty")
            participantName.isBlank() -> ValidationResult.Error("Participant name cannot be empty")
            // isActive is false with a null endTime only when isSharing is false, so this rejects
            // a non-sharing session that was never ended.
            !isActive() && endTime == null -> ValidationResult.Error("Inactive session must have end time")
            else -> ValidationResult.Success
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenShareSession> = object : Parcelable.Creator<ScreenShareSession> {
            override fun createFromParcel(parcel: Parcel): ScreenShareSession {
                return ScreenShareSession(
                    id = parcel.readString()!!,
                    roomId = parcel.readString()!!,
                    participantName = parcel.readString()!!,
                    isSharing = parcel.readInt() != 0,
                    isCameraEnabled = parcel.readInt() != 0,
                    isMicrophoneEnabled = parcel.readInt() != 0,
                    quality = ScreenShareQuality.CREATOR.createFromParcel(parcel),
                    startTime = parcel.readLong(),
                    endTime = if (parcel.readInt() != 0) parcel.readLong() else null
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<ScreenShareSession>(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(roomId)
        dest.writeString(participantName)
        dest.writeInt(if (isSharing) 1 else 0)
        dest.writeInt(if (isCameraEnabled) 1 else 0)
        dest.writeInt(if (isMicrophoneEnabled) 1 else 0)
        quality.writeToParcel(dest, flags)
        dest.writeLong(startTime)
        // A 1 or 0 marker comes before the optional end time so the reader knows whether a long
        // follows. The boolean flags are likewise written as ints 1 or 0.
        if (endTime != null) {
            dest.writeInt(1)
            dest.writeLong(endTime)
        } else {
            dest.writeInt(0)
        }
    }
}
