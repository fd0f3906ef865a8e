package app.analytics2

import com.zendeno.common.analytics.ZendeNoAnalytics

/**
 * Logs this screen through ZendeNoAnalytics.logGaScreenView.
 */
fun AnalyticsScreen.logScreenOrigin() =
    ZendeNoAnalytics.logGaScreenView(this)
