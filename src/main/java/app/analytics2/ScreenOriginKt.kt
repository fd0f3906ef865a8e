package app.analytics2

/**
 * Logs this screen through AnalyticsTracker.logScreen.
 */
fun AnalyticsScreen.logScreenOrigin() =
    AnalyticsTracker.logScreen(this)
