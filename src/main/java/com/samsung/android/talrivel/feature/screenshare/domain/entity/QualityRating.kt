package com.samsung.android.talrivel.feature.screenshare.domain.entity

/** ScreenShareStats.getQualityRating's tiers, best first. */
enum class QualityRating { EXCELLENT, GOOD, FAIR, POOR }
