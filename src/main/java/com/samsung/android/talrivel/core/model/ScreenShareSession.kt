package com.samsung.android.talrivel.core.model

/**
 * Represents a screen share session in the classroom.
 */
data class ScreenShareSession(
    val sharerId: String,
    val userId: String,
    val userName: String,
    val roomName: String,
    val config: ScreenShareConfig? = null
)
