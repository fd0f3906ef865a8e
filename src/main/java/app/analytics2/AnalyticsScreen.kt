package app.analytics2

/**
 * Screens reported as Firebase screen_view events; the same enum as
 * [com.zendeno.common.analytics.AnalyticsScreenView], under the name this package uses.
 */
typealias AnalyticsScreen = com.zendeno.common.analytics.AnalyticsScreenView
