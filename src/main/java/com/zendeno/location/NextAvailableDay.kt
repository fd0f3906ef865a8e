/*
 * Pairs the next available date-time with an optional special date.
 */
package com.zendeno.location

import org.threeten.bp.LocalDateTime

public data class NextAvailableDay(
    public val date: LocalDateTime,
    public val nextSpecialDate: SpecialDate? = null
)
