/*
 * Records one timestamped event in an item's history; its status may be null.
 */
package com.zendeno.profile.statistics.repository

import org.threeten.bp.Instant

data class ProfileItemEvent(val eventTime: Instant, val status: String?)
