/*
 * Turns a tracking list state into one flat list of display items. Each shipment group is mapped
 * on its own, with a single-item or multi-item builder, and the results are concatenated.
 */
package selectitem

import android.content.Context
import app.preferences.Preferences
import app.settings3.SettingsStore
import app.shipments.list.TrackingListViewState
import app.tracking.list.TrackingItemMapper
import live.tracking.LiveTrackingBridge
import app.config3.FeatureToggles

fun TrackingListViewState.buildItems(
    context: Context,
    preferences: Preferences,
    commonPreferences: SettingsStore,
    featureToggles: FeatureToggles,
): List<Any?> {
    val items = mutableListOf<Any?>()
    for (trackings in shipments) {
        // A group of exactly one tracking uses the single-item builder, with archived display off
        // and only that tracking's live data. Any other size, including an empty group, goes to
        // the multi builder with the whole live-tracking map and the country.
        val listItems = if (trackings.size == 1) {
            val tracking = trackings.first()
            TrackingItemMapper.buildSingleItems(
                tracking = tracking,
                context = context,
                liveTracking = LiveTrackingBridge.toLiveTrackings(tracking, liveTrackingsMap),
                showArchived = false,
                isDeliveryImageEnabled = isDeliveryImageEnabled,
                appTheme = appTheme,
                jalleVanConfig = jalleVanConfig,
                dkSysaLorEnabled = isDkSysaLorEnabled,
                preferences = preferences,
                featureToggles = featureToggles
            )
        } else {
            TrackingItemMapper.buildMultiItems(
                trackings = trackings,
                context = context,
                liveTrackingsMap = liveTrackingsMap,
                appTheme = appTheme,
                dkSysaLorEnabled = isDkSysaLorEnabled,
                country = country,
                jalleVanConfig = jalleVanConfig,
                featureToggles = featureToggles
            )
        }
        // Items are appended group by group, so the output keeps the order of shipments. For
        // example, groups A (one tracking) and B (three trackings) give A's single items followed
        // by B's multi items.
        items.addAll(listItems)
    }
    return items
}
