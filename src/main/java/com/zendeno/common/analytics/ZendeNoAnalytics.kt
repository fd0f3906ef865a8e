/*
 * Sends events, screen views and user properties to Firebase Analytics. When the application's
 * debug flags allow, it also echoes each call as a toast or notification and as a Timber line.
 * Every call reads the lateinit context, so the context must be assigned first, and its
 * application context must implement AnalyticsParent, which supplies those flags. A parameter
 * block is run once for Firebase and again on the main thread for the debug display.
 */
package com.zendeno.common.analytics

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.logEvent
import timber.log.Timber

@Suppress("unused")
object ZendeNoAnalytics {

    const val TAG_POST_NORD_ANALYTICS = "post_nord_analytics"

    const val TAG_SCREEN_VIEW = "AnalyticsScreenView"

    /**
     * Must be assigned before any call. Both the Firebase instance and the debug flags are
     * resolved from it on every access.
     */
    lateinit var context: Context

    /**
     * Runs on first access of the object. An empty name, an event name over 40 characters or a
     * screen name over 100 characters throws IllegalArgumentException.
     */
    init {
        AnalyticsEvent.values().forEach {
            val eventNameLength = it.eventName.length
            require(eventNameLength in 1..40) {
                "${it.eventName} is too long. It has to be maximum 40 characters"
            }
        }

        AnalyticsScreenView.values().forEach {
            val screenNameLength = it.screenName.length
            require(screenNameLength in 1..100) {
                "${it.screenName} is too long. It has to be maximum 100 characters"
            }
        }
    }

    fun logGaScreenView(screenView: AnalyticsScreenView) {
        // Uses the screens flag, and the echo shows only the name, because the SCREEN_NAME
        // parameter is added only to the Firebase event.
        if (analyticsDebugging.screens) postDebugMessage("screen: ${screenView.screenName}") { /*no params*/ }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenView.screenName)
        }
        Timber.tag(TAG_SCREEN_VIEW).i("Screen view: ${screenView.screenName}")
    }

    fun logGaBundle(event: String, paramsBlock: ParametersBuilder.() -> Unit) {
        // Gated by the ecommerce flag instead of events, and the debug title is the raw event name
        // without the "event: " prefix.
        if (analyticsDebugging.ecommerce) postDebugMessage(event, paramsBlock)
        firebaseAnalytics.logEvent(event, paramsBlock)
    }

    fun log(event: String, paramsBlock: ParametersBuilder.() -> Unit) {
        if (analyticsDebugging.events) postDebugMessage("event: $event", paramsBlock)
        firebaseAnalytics.logEvent(event, paramsBlock)
    }

    fun log(event: AnalyticsEvent) {
        if (analyticsDebugging.events) postDebugMessage("event: ${event.eventName}") { /*no params*/ }
        firebaseAnalytics.logEvent(event.eventName, null)
    }

    fun log(event: AnalyticsEvent, paramsBlock: ParametersBuilder.() -> Unit) {
        if (analyticsDebugging.events) postDebugMessage("event: ${event.eventName}", paramsBlock)
        firebaseAnalytics.logEvent(event.eventName, paramsBlock)
    }

    /**
     * An Int is stored as its decimal string, so 42 becomes "42".
     */
    fun setUserProperty(property: AnalyticsUserProperty, value: Int) =
        setUserProperty(property, value.toString())

    fun setUserProperty(property: AnalyticsUserProperty, value: String?) {
        if (analyticsDebugging.userProperties) postDebugMessage("user property: $property = $value") { /*no params*/ }
        // A null value is passed through to Firebase unchanged.
        firebaseAnalytics.setUserProperty(property.key, value)
        Timber.v("Setting user property $property = $value")
    }

    /**
     * Shows a message only when the caller's per-kind flag and this global debug flag are both
     * set. Posting to the main looper lets Toast and notification work run on the main thread,
     * whichever thread logged the event.
     */
    private fun postDebugMessage(event: String, paramsBlock: ParametersBuilder.() -> Unit) {
        if (!analyticsDebugging.debug) return
        Handler(Looper.getMainLooper()).post { showDebugMessage(paramsBlock, event) }
    }

    private fun showDebugMessage(
        paramsBlock: ParametersBuilder.() -> Unit,
        event: String
    ) {
        // The caller's block is run again here on a fresh builder, so any side effect inside it
        // happens twice.
        val paramBuilder = ParametersBuilder()
        paramBuilder.paramsBlock()
        if (analyticsDebugging.notifications) {
            // With item_id=A1 and count=3, this gives "parameters: item_id:A1;count:3". An empty
            // bundle gives an empty string.
            val params: String =
                paramBuilder.bundle
                    .toDebugMessage(";")
                    .takeUnless { it.isBlank() }
                    ?.let { "parameters: $it" }
                    .orEmpty()

            // With no parameters, the event name serves as both title and expanded text, and the
            // short text is left null.
            if (params.isEmpty()) {
                (context.applicationContext as AnalyticsParent).showAnalyticsNotification(
                    title = event,
                    text = null,
                    bigText = event,
                )
            } else {
                (context.applicationContext as AnalyticsParent).showAnalyticsNotification(
                    title = event,
                    text = event,
                    bigText = params
                )
            }
        } else {
            // just info message
            val params = paramBuilder.bundle
                .toDebugMessage("\n>")
                .takeUnless { it.isBlank() }
                ?.let { "\nparams: $it" }
                .orEmpty()
            // With parameters a=1 and b=2, the toast reads "event: X", then "params: a:1", then
            // ">b:2" on separate lines.
            Toast.makeText(context, "$event$params", Toast.LENGTH_LONG).show()
        }
        // Runs after either display branch, so every shown debug message is also written to
        // Timber.
        logDebugEvent(event = event, paramBuilder = paramBuilder)
    }

    /**
     * Read anew on each access, so flag changes apply to the next call. An application that is not
     * an AnalyticsParent throws ClassCastException here.
     */
    private val analyticsDebugging get() = (context.applicationContext as AnalyticsParent).analyticsDebugging

    /**
     * Fetched through getInstance on every access instead of being cached in a field.
     */
    private val firebaseAnalytics get() = FirebaseAnalytics.getInstance(context)

    fun logArchiveSearch(searchTerm: String, searchResultsCount: Int) {
        log(AnalyticsEvent.TrackingArchiveSearch, ArchiveSearchParamsBlock(searchTerm, searchResultsCount))
    }

    /**
     * Passed to log where a ParametersBuilder.() -> Unit is expected, which Kotlin allows for this
     * function type.
     */
    private class ArchiveSearchParamsBlock(
        private val searchTerm: String,
        private val searchResultsCount: Int
    ) : (ParametersBuilder) -> Unit {

        override fun invoke(paramBuilder: ParametersBuilder) {
            paramBuilder.param("search_term", searchTerm)
            // An Int matches no member param overload, so this resolves to the Int? extension and
            // the count is stored as a Long.
            paramBuilder.param("count", searchResultsCount)
        }
    }

    /**
     * Not echoed to the debug display, and null is handed to Firebase as is.
     */
    fun setUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
    }
}
