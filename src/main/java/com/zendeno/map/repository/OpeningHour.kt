/*
 * Pairs the opening and closing time of one opening period.
 */
package com.zendeno.map.repository

import org.threeten.bp.LocalTime

internal data class OpeningHour(val openTime:LocalTime, val closeTime: LocalTime)
