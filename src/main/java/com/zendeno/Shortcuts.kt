/*
 * Publishes three launcher shortcuts, each of which reopens MaCMainActivity with a private action
 * string, and later turns that action back into analytics, an optional extra screen and the main
 * tab to select. setupDynamicShortcuts and handleShortcut share only the action constants in the
 * companion object, so changing one constant changes both sides at once. setupDynamicShortcuts can
 * run at any time. handleShortcut needs an activity context because it may start another activity.
 */
package com.zendeno

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import app.main.tabs.MainTab as Tab
import com.zendeno.common.analytics.InputType
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.tracking.search.ElleDorActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Shortcuts @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val navigator: Navigator,
) {

    companion object {
        const val SHORTCUT_ADD_TRACKING = "com.zendeno.private.ADD_TRACKING"
        const val SHORTCUT_FIND_LOCATION = "com.zendeno.private.FIND_LOCATION"
        const val SHORTCUT_SUPPORT = "com.zendeno.private.SUPPORT"

        /**
         * Holds the same three action strings, in the order the shortcuts are published.
         */
        val notificationActions = listOf(
            SHORTCUT_ADD_TRACKING,
            SHORTCUT_FIND_LOCATION,
            SHORTCUT_SUPPORT,
        )
    }

    fun setupDynamicShortcuts() {

        // The id "add_tracking" identifies the shortcut to the system, and the action below is
        // what reaches the app when it is tapped.
        val shortcutAddTracking = ShortcutInfo.Builder(applicationContext, "add_tracking")
            .setShortLabel(applicationContext.getString(TranslationsR.string.shortcut_add_tracking_short))
            .setLongLabel(applicationContext.getString(TranslationsR.string.shortcut_add_tracking_long))
            .setIcon(Icon.createWithResource(applicationContext, R.drawable.ic_shortcut_add))
            .setIntent(
                Intent(applicationContext, MaCMainActivity::class.java)
                    .setAction(SHORTCUT_ADD_TRACKING)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            .build()

        val shortcutFindLocation = ShortcutInfo.Builder(applicationContext, "find_location")
            .setShortLabel(applicationContext.getString(TranslationsR.string.shortcut_find_location_short))
            .setLongLabel(applicationContext.getString(TranslationsR.string.shortcut_find_location_long))
            .setIcon(Icon.createWithResource(applicationContext, R.drawable.ic_shortcut_pin))
            .setIntent(
                Intent(applicationContext, MaCMainActivity::class.java)
                    .setAction(SHORTCUT_FIND_LOCATION)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            .build()

        val shortcutSupport = ShortcutInfo.Builder(applicationContext, "support")
            .setShortLabel(applicationContext.getString(TranslationsR.string.shortcut_support_short))
            .setLongLabel(applicationContext.getString(TranslationsR.string.shortcut_support_long))
            .setIcon(Icon.createWithResource(applicationContext, R.drawable.ic_shortcut_support))
            .setIntent(
                Intent(applicationContext, MaCMainActivity::class.java)
                    .setAction(SHORTCUT_SUPPORT)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            .build()

        // Assigning dynamicShortcuts replaces the whole previous set, so repeated calls keep
        // exactly these three and never add duplicates. requireNotNull throws
        // IllegalArgumentException if ShortcutManager is unavailable.
        requireNotNull(applicationContext.getSystemService(ShortcutManager::class.java)).dynamicShortcuts = listOf(
            shortcutAddTracking,
            shortcutFindLocation,
            shortcutSupport,
        )
    }

    /**
     * Returns the tab for the main screen to show. For example, SHORTCUT_SUPPORT only logs the
     * shortcut and yields Tab.SUPPORT without starting anything.
     */
    fun handleShortcut(mainActivityContext: Context, intentAction: String): Tab {
        when (intentAction) {
            SHORTCUT_ADD_TRACKING -> {
                TrackingAnalytics.logAppShortcut("add_tracking")
                // Sets the shared static input type before the search activity starts.
                TrackingAnalytics.inputType = InputType.ParcelNumber
                mainActivityContext.startActivity(ElleDorActivity.createIntent(mainActivityContext, null))
                return Tab.TRACKINGS
            }
            SHORTCUT_FIND_LOCATION -> {
                TrackingAnalytics.logAppShortcut("find_location")
                mainActivityContext.startActivity(
                    navigator.findZendeNoLocationsIntent(
                        mainActivityContext,
                        MapAnalytics.LocationsViewLoadOrigin.Shortcut,
                    ),
                )
                // The locations screen is started on top, and the profile tab is the one selected
                // underneath it.
                return Tab.PROFILE
            }
            SHORTCUT_SUPPORT -> {
                TrackingAnalytics.logAppShortcut("support")
                return Tab.SUPPORT
            }
        }
        // An action that matches no constant falls back to the trackings tab, with no logging and
        // no activity started.
        return Tab.TRACKINGS
    }
}
