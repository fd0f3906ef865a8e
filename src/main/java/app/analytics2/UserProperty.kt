package app.analytics2

/**
 * Firebase user properties set through ZendeNoAnalytics; the same enum as
 * [com.zendeno.common.analytics.AnalyticsUserProperty], under the name this package uses.
 */
typealias UserProperty = com.zendeno.common.analytics.AnalyticsUserProperty
