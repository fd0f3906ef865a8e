package com.zendeno.common.analytics

/**
 * Implementers show debug notifications for analytics and supply the flags that choose which
 * categories to show.
 */
interface AnalyticsParent {
    /**
     * title may be null and message may not, so callers can send a notification without a title.
     */
    fun showAnalyticsNotification(tag: String, title: String?, message: String)
    val analyticsDebugging: AnalyticsDebugging
}
