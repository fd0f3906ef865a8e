/*
 * Writes the notification summary string as one parameter.
 * ProfileAnalytics.notificationSettingsAnalyticsValue preformats it as "iu:on,ef:off", for
 * example.
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class NotificationSettingsParams(
    private val notificationSettings: String,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("notification_settings", notificationSettings)
    }
}
