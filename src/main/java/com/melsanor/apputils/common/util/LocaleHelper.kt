package com.melsanor.apputils.common.util

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.LocaleList
import androidx.annotation.VisibleForTesting
import com.melsanor.apputils.common.collect.toUnmodifiableList
import com.melsanor.apputils.common.concurrent.ThreadUtils
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale

/**
 * Helper class for keeping track of the app's locale.
 *
 * There are official support for selecting app language starting in Android 13, and a backport from
 * `androidx.appcompat` 1.6.0-alpha04 and up.
 *
 * LocaleHelper doesn't have full feature parity with the androidx solution. Here are some of the
 * shortcomings of LocaleHelper:
 * - It only supports languages, not regions. If you pass in a regional locale, it chooses the first
 * one with that language.
 * - [LocaleListImplementation] only works in Android 7.0 (API level 24) and up.
 */
@Suppress("DEPRECATION")
@Deprecated(
    message = "There is official support for selecting app language starting in Android 13, and a backport from androidx.appcompat 1.6.0-alpha04 and up.",
)
/**
 * Takes a pluggable Implementation so locale lookups and resource updates can be replaced; only
 * the public constructors apply the picked locale at construction.
 */
open class LocaleHelper @VisibleForTesting internal constructor(
    private val implementation: Implementation,
    supportedLocales: Iterable<Locale>
) : ComponentCallbacks, Application.ActivityLifecycleCallbacks {

    /**
     * The default locale is placed first, which makes it defaultLocale; if it is repeated among
     * supportedLocales, distinct() keeps only its first position.
     */
    constructor(context: Context, defaultLocale: Locale, vararg supportedLocales: Locale) : this(
        context,
        listOf(defaultLocale, *supportedLocales)
    )

    constructor(context: Context, supportedLocales: Iterable<Locale>) : this(
        implementation = LocaleListImplementation(context),
        supportedLocales = supportedLocales
    ) {
        // Applies the picked locale immediately, before any activity exists, so global resources
        // and the JVM default match from the start.
        ensureCorrectLocale()
    }

    /** Locales in a predefined order */
    val supportedLocales: List<Locale> =
        supportedLocales.asSequence()
            .distinct()
            .toList()
            .let { Collections.unmodifiableList(it) }

    /** The user's locales, as indicated by the OS */
    var systemLocales: List<Locale> = implementation.systemLocales.toUnmodifiableList()
        private set

    init {
        // An empty list would make defaultLocale throw on first(), so construction fails early
        // instead.
        require(this.supportedLocales.isNotEmpty()) { "At least one supported locale must be provided" }
        require(this.supportedLocales.isNotEmpty()) { "No supported locales given" }
    }

    /**
     * Returns True if the locale is one of our supported locales.
     */
    protected open fun isSupportedLocale(locale: Locale): Boolean {
        // Compares language only, so a region such as en-GB counts as supported when any en locale
        // is listed.
        return supportedLocales.any { it.language == locale.language }
    }

    /**
     * The app-global locale, picked from the override locale if it is supported, or else based on
     * settings from the OS. Will be a locale from the supported locales.
     */
    val pickedLocale: Locale
        get() {
            // An unsupported override is ignored rather than forced, falling back to the system
            // choice.
            val locale = overrideLocale?.takeIf { isSupportedLocale(it) } ?: automaticallyPickedLocale
            return if (isSupportedLocale(locale)) locale else defaultLocale
        }

    /**
     * The app's default locale, as indicated by the OS if any of the OS's locales is a supported
     * locale. Otherwise, the default is the first (most important) locale in the list of
     * supported locales.
     */
    val automaticallyPickedLocale: Locale
        get() = (systemLocales.firstOrNull { isSupportedLocale(it) } ?: defaultLocale)

    /**
     * The first supported locale
     */
    val defaultLocale: Locale get() = supportedLocales.first()

    // -------------------------------------------------------------------------
    // Application.ActivityLifecycleCallbacks
    // -------------------------------------------------------------------------

    private val resumedActivities: MutableList<Activity> = LinkedList()
    /**
     * Records the locale each activity was created with, so a later change can tell whether it
     * must be recreated.
     */
    private val activityLocales: LinkedHashMap<Activity, Locale> = LinkedHashMap()

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Must run before reading the configuration, so the recorded locale is the one just
        // applied.
        setLocaleForContext(activity)

        val locale = activity.resources.configuration.locale
        activityLocales[activity] = locale
    }

    final override fun onActivityResumed(activity: Activity) {
        resumedActivities.add(activity)
        // Runs after adding the activity so that, if the locale changed while it was in the
        // background, it is recreated.
        ensureCorrectLocale()
    }

    final override fun onActivityPaused(activity: Activity) {
        // Paused activities are no longer touched by setResourcesLocale; they are checked again on
        // resume.
        resumedActivities.remove(activity)
    }

    final override fun onActivityDestroyed(activity: Activity) {
        // Drops the entry so destroyed activities are not kept in the map.
        activityLocales.remove(activity)
    }

    final override fun onActivityStarted(activity: Activity) {
    }

    final override fun onActivityStopped(activity: Activity) {
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    // -------------------------------------------------------------------------
    // ComponentCallbacks
    // -------------------------------------------------------------------------

    final override fun onConfigurationChanged(newConfig: Configuration) {

        // Takes the new system locale list from the configuration itself rather than the process
        // default.
        val locales = implementation.getLocales(newConfig)
        setSystemLocales(locales)

        // Reapplies the current override so the picked locale is recomputed against the new system
        // locales.
        setOverrideLocale(overrideLocale)
    }

    @Suppress("EmptyMethod")
    final override fun onLowMemory() {
    }

    // -------------------------------------------------------------------------
    // Other public methods
    // -------------------------------------------------------------------------

    fun ensureCorrectLocale() {
        val pickedLocale = pickedLocale
        // Sets the process-wide default first, so the comparison in setOverrideLocale sees the new
        // value.
        implementation.setDefault(pickedLocale)

        implementation.setResourcesLocale(this, pickedLocale)
    }

    fun setLocaleForContext(context: Context): Boolean {
        val resources = context.resources
        // Uses the locale as picked now; returns whatever AndroidLocales reports for this
        // resources object.
        return resources.setLocale(pickedLocale)
    }

    fun setOverrideLocale(locale: Locale?) : Boolean {
        val previousDefault = implementation.default
        overrideLocale = locale
        ensureCorrectLocale()
        // Compares process defaults before and after, so setting the same locale again returns
        // false.
        return implementation.default != previousDefault // If true, Activity recreation is needed
    }

    /**
     * Null means no override, so the locale follows the system list.
     */
    private var overrideLocale: Locale? = null

    // -------------------------------------------------------------------------
    // Private methods
    // -------------------------------------------------------------------------

    private fun setSystemLocales(value: List<Locale>) {
        this.systemLocales = value.toUnmodifiableList()
    }

    interface Implementation {
        val systemLocales: List<Locale>

        fun getLocales(configuration: Configuration): List<Locale>

        val default: Locale

        fun setDefault(locale: Locale)

        fun setResourcesLocale(localeHelper: LocaleHelper, locale: Locale)
    }

    private abstract class ImplementationBase(private val context: Context) : Implementation {
        override val default: Locale
            get() = Locale.getDefault()

        override fun setResourcesLocale(localeHelper: LocaleHelper, locale: Locale) {
            // Global context
            context.resources.setLocale(locale)
            // Also updates system resources so lookups through Resources.getSystem() match the app
            // locale.
            Resources.getSystem().setLocale(locale)

            // Activities
            for (activity in localeHelper.resumedActivities) {
                // An activity whose recorded locale differs is recreated; one with no entry yields
                // null, which also differs.
                if (locale != localeHelper.activityLocales[activity]) {
                    // Activity needs to be re-created for changes to take effect in the view layer
                    ThreadUtils.defer {
                        // Deferred so the recreation does not happen while the lifecycle or
                        // configuration callback is still running.
                        activity.recreate()
                    }
                } else {
                    // Locale already matches, so only the resources are refreshed without
                    // recreating.
                    activity.resources.setLocale(locale)
                }
            }
        }
    }

    /**
     * Uses LocaleList, which needs API level 24 or higher.
     */
    private class LocaleListImplementation(context: Context) : ImplementationBase(context) {
        override val systemLocales: List<Locale>
            get() = LocaleList.getDefault().toList()

        override fun getLocales(configuration: Configuration): List<Locale> {
            return configuration.locales.toList()
        }

        override val default: Locale
            get() = super.default

        override fun setDefault(locale: Locale) {
            // Replaces the whole default list with a single locale, discarding the system's
            // fallback languages.
            LocaleList.setDefault(LocaleList(locale))
        }
    }

}

private fun LocaleList.toList(): List<Locale> {
    return ArrayList<Locale>(size()).apply {
        for (index in 0 until size()) {
            add(this@toList.get(index))
        }
    }
}
