/*
 * Broadcast receiver that reacts only to the system locale-change action, by logging it, recording
 * an analytics event and calling the injected LocaleChangeHandler; null intents and other actions
 * are ignored.
 */
package com.zendeno

import android.content.Context
import android.content.Intent
import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.profile.region.language.LocaleChangeHandler
import logging.ErrorLogger
import javax.inject.Inject

class LocaleChangeReceiver : Hilt_LocaleChangeReceiver() {

    @Inject
    lateinit var localeChangeHandler: LocaleChangeHandler

    override fun onReceive(context: Context, intent: Intent?) {
        // The Hilt base class injects localeChangeHandler in this call, so it must come first.
        super.onReceive(context, intent)

        if (intent == null) return

        when (intent.action) {
            Intent.ACTION_LOCALE_CHANGED -> {
                ErrorLogger.log("Locale changed for the user! Invalidating packages and resyncing them")
                ZendeNoAnalytics.log(AnalyticsEvent.DeviceLocaleChange.eventName) {}
                localeChangeHandler.handleLocaleChange()
            }
        }
    }
}
