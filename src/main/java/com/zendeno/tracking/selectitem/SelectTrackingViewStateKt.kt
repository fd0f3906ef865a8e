/*
 * Flattens a TrackingListViewState into one list of TrackingListItem rows, group by group, in
 * order. Each entry of shipments is a group. A group with exactly one element goes through
 * asTrackingListItems, and any other group goes through asTrackingListMultiItemShipment. The rows
 * from each call are appended in turn. Theme, live trackings and config come from the receiver,
 * while preferences and feature toggles are passed in.
 */
package com.zendeno.tracking.selectitem

import android.content.Context
import com.zendeno.common.preferences.Preferences
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.list.data.TrackingListItem
import com.zendeno.tracking.list.data.TrackingListViewState
import com.zendeno.tracking.list.recyclerview.asTrackingListItems
import com.zendeno.tracking.list.recyclerview.asTrackingListMultiItemShipment
import com.zendeno.tracking.utils.getLiveTrackingDataPair

fun TrackingListViewState.toItems(
    context: Context,
    preferences: Preferences,
    commonPreferences: CommonPreferences,
    featureToggles: FeatureToggles,
): List<TrackingListItem> {
    return shipments
        .fold(mutableListOf<TrackingListItem>()) { items, shipmentItems ->
            items.apply {
                addAll(
                    if (shipmentItems.size != 1) {
                        shipmentItems.asTrackingListMultiItemShipment(
                            context = context,
                            liveTrackingsMap = liveTrackingsMap,
                            appTheme = appTheme,
                            dkSysaLorEnabled = dkSysaLorEnabled,
                            zendeNoCountry = zendeNoCountry,
                            jalleVanConfig = jalleVanConfig,
                            appRedesignEnabled = commonPreferences.appRedesignEnabled,
                            featureToggles = featureToggles,
                        )
                    } else {
                        shipmentItems.first().asTrackingListItems(
                            context = context,
                            liveTrackingData = shipmentItems.first().getLiveTrackingDataPair(liveTrackingsMap),
                            deliveryImageEnabled = deliveryImageEnabled,
                            appTheme = appTheme,
                            jalleVanConfig = jalleVanConfig,
                            dkSysaLorEnabled = dkSysaLorEnabled,
                            preferences = preferences,
                            commonPreferences = commonPreferences,
                            featureToggles = featureToggles,
                        )
                    }
                )
            }
        }
}
