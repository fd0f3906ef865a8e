/*
 * Sends analytics events, screen views and user properties to Firebase Analytics, and can also
 * echo them to a debug sink. context must be set before first use, because both the debug settings
 * and the FirebaseAnalytics instance are read through it on each call. Its application context
 * must implement AnalyticsParent. Each event, screen and property method checks a category flag,
 * and then the general debug flag, before posting a toast or notification to the main looper; the
 * Firebase call itself still happens either way. The init block validates all event and screen
 * names when the object is first accessed.
 */
package app.analytics2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import analytics2.BundleBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import logging.ErrorLogger
import com.zendeno.common.analytics.AnalyticsDebugging
import com.zendeno.common.analytics.AnalyticsParent

object AnalyticsTracker {
    lateinit var context: Context

    init {
        // Fails as soon as an event or screen name has an invalid length
        AnalyticsEvent.values().forEach { event ->
            require(event.eventName.length in 1 until 41) { "${event.eventName} is too long. It has to be maximum 40 characters" }
        }
        AnalyticsScreen.values().forEach { event ->
            require(event.screenName.length in 1 until 101) { "${event.screenName} is too long. It has to be maximum 100 characters" }
        }
    }

    // region - Event broadcast

    fun trackSearch(searchTerm: String, count: Int) {
        log(AnalyticsEvent.TrackingArchiveSearch) {
            putString("search_term", searchTerm)
            // count is non-null here, so the optional putter always adds it.
            putOptionalInt("count", count)
        }
    }

    fun logEvent(event: AnalyticsEvent) {
        if (analyticsDebugSettings.events) {
            logDebugMessage("event: ${event.eventName}"){}
        }
        firebaseAnalytics.logEvent(
            event.eventName,
            null
        )
    }

    fun log(event: AnalyticsEvent, params: BundleBuilder.() -> Unit) {
        if (analyticsDebugSettings.events) {
            logDebugMessage("event: ${event.eventName}", params)
        }
        firebaseAnalytics.logEvent(
            event.eventName,
            BundleBuilder().apply(params).bundle
        )
    }

    /**
     * Gated by the ecommerce flag rather than the events flag, and the name is shown without an
     * "event:" prefix.
     */
    fun logGaBundle(name: String, params: BundleBuilder.() -> Unit) {
        if (analyticsDebugSettings.ecommerce) {
            logDebugMessage(name, params)
        }
        firebaseAnalytics.logEvent(name, BundleBuilder().apply(params).bundle)
    }

    fun logNamed(name: String, params: BundleBuilder.() -> Unit) {
        if (analyticsDebugSettings.events) {
            logDebugMessage("event: $name", params)
        }
        firebaseAnalytics.logEvent(name, BundleBuilder().apply(params).bundle)
    }

    //endregion

    // region - User properties
    fun setUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
    }

    /**
     * Firebase user properties are strings, so the number goes through setString; for example, 42
     * becomes "42".
     */
    fun setInt(property: UserProperty, value: Int) {
        setString(property, value.toString())
    }

    fun setString(property: UserProperty, value: String?) {
        if (analyticsDebugSettings.userProperties) {
            logDebugMessage("user property: $property = $value") {}
        }
        firebaseAnalytics.setUserProperty(property.key, value)
        ErrorLogger.debug("Setting user property $property = $value")
    }
    //endregion

    //region - Screen views
    fun logScreen(screenView: AnalyticsScreen) {
        if (analyticsDebugSettings.screens) {
            logDebugMessage("screen: ${screenView.screenName}"){}
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, BundleBuilder().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenView.screenName)
        }.bundle)
        ErrorLogger.name("AnalyticsScreenView")
        ErrorLogger.info("Screen view: ${screenView.screenName}")
    }
    //endregion

    private fun logDebugMessage(event:String, params: BundleBuilder.() -> Unit) {
        if (analyticsDebugSettings.debug) {
            // Posting to the main looper lets the toast or notification be shown from the UI
            // thread whatever thread called the tracker; params is applied there, later.
            Handler(Looper.getMainLooper()).post {
                logToDebugSink(params, event)
            }
        }
    }

    private fun logToDebugSink(params: BundleBuilder.() -> Unit, event: String) {
        val bundle = BundleBuilder().apply(params)

        if (analyticsDebugSettings.notifications) {
            val debugInfo = bundle.bundle.bundleToString(";").takeIf(String::isNotBlank)?.let { "parameters: $it" }.orEmpty()
            // With no parameters, the event name fills the first and third notification arguments
            // and the second is null; otherwise the name fills the first two and the parameter
            // text the third.
            if (debugInfo.isEmpty()) {
                (context.applicationContext as AnalyticsParent).showAnalyticsNotification(event, null, event)
            } else {
                (context.applicationContext as AnalyticsParent).showAnalyticsNotification(event, event, debugInfo)
            }
        } else {
            val debugInfo = bundle.bundle.bundleToString("\n>").takeIf(String::isNotBlank)?.let { "\nparams: $it" }.orEmpty()
            Toast.makeText(context, "$event$debugInfo", Toast.LENGTH_LONG).show()
        }
        // Resolves to the top-level logEvent(String, BundleBuilder) extension, not this object's
        // logEvent, so the event also goes to the debug log.
        logEvent(event, bundle)
    }

    private val analyticsDebugSettings: AnalyticsDebugging
        get() = (context.applicationContext as AnalyticsParent).analyticsDebugging

    /**
     * Looked up on every access rather than cached, so it needs context to be set.
     */
    private val firebaseAnalytics: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(context)
}
