package app.support

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.LocaleList
import app.collections.copy
import app.threading.postOnMainThread
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

/**
 * Helper class keeping track of language locale specifically set by the app user,
 * allowing override of current system locale.
 *
 * The locale in use is applied to the application resources, the system resources and
 * the resources of resumed activities; resumed activities created with another locale are recreated.
 */
@Suppress("EmptyMethod")
open class LocaleHelper(
        private val implementation: Platform,
        supportedLocales: Iterable<Locale>) : ComponentCallbacks, Application.ActivityLifecycleCallbacks {

    /**
     * Distinct list of supported locales, the first one being the fallback locale.
     */
    val supportedLocales: List<Locale> = Collections.unmodifiableList(supportedLocales.asSequence().distinct().toList())

    /** Fallback locale to use when no supported locale is found. */
    val fallbackLocale: Locale
        get() = supportedLocales.first()

    /** Create instance, aware of [Context] and supporting multiple locales. */
    constructor(context: Context, defaultLocale: Locale, vararg supportedLocales: Locale) : this(context, listOf(defaultLocale, *supportedLocales))

    /** Create instance, aware of [Context] and supporting multiple locales. */
    constructor(context: Context, supportedLocales: Iterable<Locale>) : this(LocaleListPlatform(context), supportedLocales) {
        // Applying only in this constructor makes the platform default and resources match the
        // supported locales from the start.
        applyLocale()
    }

    /** The latest application-wide locale set in this instance. */
    private var appLocale: Locale? = null

    /** System locales received from platform. */
    private var systemLocales: List<Locale> = implementation.getSystemLocales().copy()

    /** Locales used by the resources of created Activities. */
    private val activityLocales = mutableMapOf<Activity, Locale>()

    /** List of Activities that have gone through [Application.ActivityLifecycleCallbacks.onActivityResumed] */
    private val resumedActivities = LinkedList<Activity>()

    /**
     * Fails construction when no locales are given, since fallbackLocale takes the first element.
     */
    init {
        require(this.supportedLocales.isNotEmpty()) { "At least one supported locale must be provided" }
        require(this.supportedLocales.isNotEmpty()) { "No supported locales given" }
    }

    /** The locale that is currently in use, either the app-set one or the most fitting from system preferences. */
    val currentLocale: Locale
        get() = (appLocale?.takeIf { it.isSupported() } ?: findSystemLocale()).takeIf { it.isSupported() } ?: fallbackLocale

    /**
     * Updates the locale of the [Resources] of given [context] to [currentLocale].
     *
     * @return `true` if the locale was changed, `false` if it was already in use.
     */
    fun updateContext(context: Context): Boolean {
        return context.resources.updateLocale(currentLocale)
    }

    /**
     * Sets [currentLocale] as the default locale and applies it to the application resources,
     * the system resources and the resumed activities.
     */
    fun applyLocale() {
        // Read once so the default and the resources both get the same locale.
        val foregroundLocale = currentLocale

        implementation.setDefault(foregroundLocale)
        implementation.apply(this, foregroundLocale)
    }

    /** Finds the best fitting locale from the system preferences list or the fallback one. */
    fun findSystemLocale(): Locale =
            systemLocales.firstOrNull { it.isSupported() } ?: fallbackLocale

    /**
     * Check whether given [Locale] has the language of one of the [supportedLocales].
     *
     * @return `true` if given [Locale] instance is considered valid, `false` otherwise.
     */
    protected open fun Locale.isSupported(): Boolean {
        // Only the language is compared; "sv_FI" counts as supported when "sv_SE" is listed.
        supportedLocales.forEach {
            if (language == it.language) {
                return true
            }
        }
        return false
    }

    /**
     * Sets the application-wide locale, `null` to follow the system locales, and applies it.
     *
     * @param locale The new locale.
     * @return Returns `true` if the default locale changed, `false` otherwise.
     */
    fun setLocale(locale: Locale?): Boolean {
        // Taken before applying so the return value reflects whether the default actually changed.
        val oldDefault = implementation.getDefault()
        // null clears the app choice, letting currentLocale follow the system locales.
        appLocale = locale

        applyLocale()
        return implementation.getDefault() != oldDefault
    }

    /**
     * Sets the value of the [systemLocales] property to a copy of the given [List].
     */
    private fun setSystemLocales(systemLocales: List<Locale>) {
        // Stored as a copy, so later changes to the caller's list do not alter lookups.
        this.systemLocales = systemLocales.copy()
    }

    /** Applies the current locale to the created [activity] and remembers the locale of its resources. */
    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The recorded locale is read after the update, so it is the locale the activity's
        // resources actually use.
        updateContext(activity)
        // Entries are keyed by activity and dropped on destroy so destroyed activities are not
        // retained.
        activityLocales[activity] = activity.resources.configuration.locale
    }

    final override fun onActivityDestroyed(activity: Activity) {
        activityLocales.remove(activity)
    }

    final override fun onActivityPaused(activity: Activity) {
        resumedActivities -= activity
    }

    /** Tracks the resumed [activity] and applies the current locale again. */
    final override fun onActivityResumed(activity: Activity) {
        // Applied on each resume so an activity returning to the foreground picks up locale
        // changes made while it was paused.
        resumedActivities += activity

        applyLocale()
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { /* intentionally empty */
    }

    final override fun onActivityStarted(activity: Activity) { /* intentionally empty */
    }

    final override fun onActivityStopped(activity: Activity) { /* intentionally empty */
    }

    /**
     * The system list is refreshed first so setLocale falls back to the new system preferences.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        // Always update the system locales list
        setSystemLocales(implementation.getLocalesFromConfiguration(newConfig))

        // Apply the app-set locale again, or the system one if none is set
        setLocale(appLocale)
    }

    final override fun onLowMemory() { /* Intentionally empty */
    }

    /** Interface defining the interactions with the platform's locale settings. */
    interface Platform {

        /**
         * @return The current default locale.
         */
        fun getDefault(): Locale

        /**
         * @return The currently used system locale list.
         */
        fun getSystemLocales(): List<Locale>

        /**
         * @param configuration [Configuration] to get locales from.
         * @return List of locales configured to given [Configuration] object.
         */
        fun getLocalesFromConfiguration(configuration: Configuration): List<Locale>

        /**
         * Sets the default locale.
         *
         * @param locale The new default locale.
         */
        fun setDefault(locale: Locale)

        /**
         * Apply the given locale to the context used by given [LocaleHelper]
         * instance, applying it where necessary.
         */
        fun apply(localeHelper: LocaleHelper, locale: Locale)
    }

    /**
     * [Platform] implementation using [LocaleList] to access locale data.
     */
    private class LocaleListPlatform(context: Context) : BasePlatform(context) {

        /**
         * Delegates to Locale.getDefault, which LocaleList.setDefault also sets.
         */
        override fun getDefault(): Locale = super.getDefault()

        override fun getSystemLocales(): List<Locale> =
                LocaleList.getDefault().toList()

        override fun getLocalesFromConfiguration(configuration: Configuration): List<Locale> =
                configuration.locales.toList()

        override fun setDefault(locale: Locale) {
            // Only the single chosen locale is set as the default list, not the full system list.
            LocaleList.setDefault(LocaleList(locale))
        }
    }

    /**
     * Base [Platform] implementation that provides common functionality.
     *
     * @param context [Context] used to enable specific locale for the application instance, if possible.
     */
    private abstract class BasePlatform(private val context: Context) : Platform {
        /**
         * Called on every resume, so each step must be harmless when the locale is already in use.
         */
        override fun apply(localeHelper: LocaleHelper, locale: Locale) {
            // Update generic application context
            context.resources.updateLocale(locale)

            // Update whatever the system Resources of this app reference
            Resources.getSystem().updateLocale(locale)

            // Update the resources of all resumed activities
            localeHelper.resumedActivities.forEach { activity ->
                // Recreate if the activity was created with another locale, otherwise update its resources
                if (locale != localeHelper.activityLocales[activity]) {
                    // Posted to the main thread because recreate must run there and should not
                    // happen while callbacks iterate resumedActivities.
                    postOnMainThread { activity.recreate() }
                } else {
                    // Same locale as at creation, so updating resources in place avoids a
                    // recreate.
                    activity.resources.updateLocale(locale)
                }
            }
        }

        override fun getDefault(): Locale = Locale.getDefault()
    }
}
