/*
 * Maps each BoxReservationSize value to the lowercase snake_case string used for analytics
 * logging.
 */
package com.zendeno.sydatix.common.analytics

import com.zendeno.common.data.BoxReservationSize

/**
 * With no else branch, this when must cover every BoxReservationSize case, so a new case needs its
 * own string here.
 */
internal fun BoxReservationSize.toLoggingString(): String =
    when (this) {
        BoxReservationSize.ExtraSmall -> "extra_small"
        BoxReservationSize.Small -> "small"
        BoxReservationSize.SmallSlim -> "small_slim"
        BoxReservationSize.Medium -> "medium"
        BoxReservationSize.MediumSlim -> "medium_slim"
        BoxReservationSize.Large -> "large"
        BoxReservationSize.ExtraLarge -> "extra_large"
        BoxReservationSize.Mix -> "mix"
    }
