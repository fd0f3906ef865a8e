/*
 * Publishes three launcher shortcuts that reopen MaCMainActivity with a private action string, and
 * turns such an action back into a main tab when it arrives. publishShortcuts builds the shortcuts
 * and replaces the app's whole dynamic set. handleShortcutIntent logs the shortcut use, may start
 * a further screen, and returns the tab to select. The private action constants link the two
 * halves: an intent built in publishShortcuts is only routed if its action matches one of them.
 * shortcutActions exposes those same three strings.
 */
package com.zendeno

import app.analytics2.IdentifierType
import app.analytics2.LocationAnalytics
import app.analytics2.TrackingAnalytics
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import com.zendeno.tracking.search.ElleDorActivity
import app.main.tabs.MainTab

class AppShortcuts(
    private val applicationContext: Context,
    private val navigator: AppNavigator,
) {

    /**
     * Any action not in the three constants falls to TRACKINGS with nothing logged or started.
     * Activities are started from the given activity context, because starting from an application
     * context would need the new-task flag.
     */
    fun handleShortcutIntent(mainActivityContext: Context, intentAction: String): MainTab {
        return when (intentAction) {
            ADD_TRACKING -> {
                TrackingAnalytics.trackAppShortcut("add_tracking")
                TrackingAnalytics.setInputType(IdentifierType.ParcelNumber)
                // The input type is set to ParcelNumber before the screen opens. The returned
                // TRACKINGS tab is left for the caller to select.
                mainActivityContext.startActivity(ElleDorActivity.newIntent(mainActivityContext, null))
                MainTab.TRACKINGS
            }
            FIND_LOCATION -> {
                TrackingAnalytics.trackAppShortcut("find_location")
                mainActivityContext.startActivity(navigator.findZendeNoLocationsIntent(mainActivityContext, LocationAnalytics.LocationOrigin.Shortcut))
                // This shortcut returns PROFILE, not a location tab, while the locations screen
                // opens on top.
                MainTab.PROFILE
            }
            // Support starts no activity. It only logs and returns its tab.
            SUPPORT -> {
                TrackingAnalytics.trackAppShortcut("support")
                MainTab.SUPPORT
            }
            else -> MainTab.TRACKINGS
        }
    }

    /**
     * setDynamicShortcuts replaces every earlier dynamic shortcut, so repeated calls leave exactly
     * these three. The ids match the analytics labels used in handleShortcutIntent. Each intent
     * must carry an action, because ShortcutInfo.Builder rejects an intent without one.
     */
    fun publishShortcuts() {
        val addTrackingShortcut = ShortcutInfo.Builder(applicationContext, "add_tracking")
            .setShortLabel(applicationContext.getString(R.string.add_tracking_shortcut_short_label))
            .setLongLabel(applicationContext.getString(R.string.add_tracking_shortcut_long_label))
            .setIcon(Icon.createWithResource(applicationContext, R.drawable.ic_add_tracking))
            .setIntent(
                Intent(
                    applicationContext,
                    MaCMainActivity::class.java
                ).setAction(ADD_TRACKING).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            .build()

        val findLocationShortcut = ShortcutInfo.Builder(applicationContext, "find_location")
            .setShortLabel(applicationContext.getString(R.string.find_location_shortcut_short_label))
            .setLongLabel(applicationContext.getString(R.string.find_location_shortcut_long_label))
            .setIcon(Icon.createWithResource(applicationContext, R.drawable.ic_find_location))
            .setIntent(
                Intent(
                    applicationContext,
                    MaCMainActivity::class.java
                ).setAction(FIND_LOCATION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            .build()

        val supportShortcut = ShortcutInfo.Builder(applicationContext, "support")
            .setShortLabel(applicationContext.getString(R.string.support_shortcut_short_label))
            .setLongLabel(applicationContext.getString(R.string.support_shortcut_long_label))
            .setIcon(Icon.createWithResource(applicationContext, R.drawable.ic_support))
            .setIntent(
                Intent(
                    applicationContext,
                    MaCMainActivity::class.java
                ).setAction(SUPPORT).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            .build()

        // requireNotNull throws IllegalArgumentException if the system returns no ShortcutManager.
        val manager = requireNotNull(applicationContext.getSystemService(ShortcutManager::class.java))
        manager.setDynamicShortcuts(listOf(addTrackingShortcut, findLocationShortcut, supportShortcut))
    }

    companion object {

        /**
         * Action key for the shortcut button "ADD_TRACKING"
         */
        private const val ADD_TRACKING = "com.zendeno.private.ADD_TRACKING"

        /**
         * Action key for the shortcut button "FIND_LOCATION"
         */
        private const val FIND_LOCATION = "com.zendeno.private.FIND_LOCATION"

        /**
         * Action key for the shortcut button "SUPPORT"
         */
        private const val SUPPORT = "com.zendeno.private.SUPPORT"

        @JvmStatic
        val shortcutActions: List<String> = listOf(ADD_TRACKING, FIND_LOCATION, SUPPORT)
    }
}
