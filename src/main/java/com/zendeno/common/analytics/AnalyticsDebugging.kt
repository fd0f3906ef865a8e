/*
 * Groups per-category analytics debug switches; every flag defaults to false, so
 * AnalyticsDebugging() enables none.
 */
package com.zendeno.common.analytics

data class AnalyticsDebugging(
    val debug: Boolean = false,
    val notifications: Boolean = false,
    val events: Boolean = false,
    val ecommerce: Boolean = false,
    val screens: Boolean = false,
    val userProperties: Boolean = false,
)
