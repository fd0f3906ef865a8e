/*
 * Holds one pair of text values: opening days and hours.
 */
package com.zendeno.contact

data class OpeningDaysAndHours(val days: String, val hours: String)
