/*
 * Mutable holder that exponentialBackoffDelayForAttempt fills with the delay bounds it computed
 * before picking a random delay.
 */
package com.melsanor.apputils.common.util

import androidx.annotation.VisibleForTesting

/**
 * Example: interval 1000, attempt 3, factor 0.5, multiplier 2 gives lower 2000, upper 6000;
 * attempt 0 gives both 0.
 */
@VisibleForTesting
data class ExponentialBackoffLimits(
    var lower: Long = 0L,
    var upper: Long = 0L,
)
