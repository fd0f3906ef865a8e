package com.zendeno.sydatix.common.analytics

import com.zendeno.common.data.BoxReservationSize

/**
 * The when is exhaustive, so a new BoxReservationSize value fails compilation here until it gets
 * its own logging string.
 */
internal fun BoxReservationSize.toLoggingString(): String =
    when (this) {
        BoxReservationSize.Small -> "small"
        BoxReservationSize.Medium -> "medium"
        BoxReservationSize.Large -> "large"
    }
