package com.zendeno.common.analytics

/**
 * Implementers show debug notifications for analytics and supply the flags that choose which
 * categories to show.
 */
interface AnalyticsParent {
    /**
     * text may be null and bigText may not, so a notification always shows something when expanded.
     */
    fun showAnalyticsNotification(title: String, text: String?, bigText: String)
    val analyticsDebugging: AnalyticsDebugging
}
