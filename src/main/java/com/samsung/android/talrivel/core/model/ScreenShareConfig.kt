package com.samsung.android.talrivel.core.model

import android.content.Intent

/**
 * Configuration for starting a screen share session.
 */
data class ScreenShareConfig(
    val liveKitToken: String,
    val liveKitUrl: String,
    val roomName: String,
    val classId: String,
    val teacherId: String,
    val participationCode: String = "",
    val mediaProjectionIntent: Intent?,
    val aspectRatio: Float
)
