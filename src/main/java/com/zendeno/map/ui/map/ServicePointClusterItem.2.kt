/*
 * Decides whether a service point is open at a given time, picks the drawable for its map pin, and
 * builds the map's clustering renderer. The renderer draws groups of three or more items with one
 * shared cluster icon. Smaller groups are drawn as single pins, with icons cached by drawable id.
 * Each pin gets a title and an opening-hours snippet, and at most one pin opens its info window.
 * Every marker is raised to the top z-index, and each time the clustering changes, the caller
 * receives the items shown as single pins.
 */
package com.zendeno.map.ui.map

import android.content.Context
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.zendeno.common.utils.bitmapDescriptorFromVector
import com.zendeno.location.DistributionPointType
import com.zendeno.location.SpecialDate
import com.zendeno.location.getGreyedOutSydatixPinResource
import com.zendeno.location.getPinResource
import com.zendeno.location.isOpenForSpecialDate
import com.zendeno.location.isSydaTix
import com.zendeno.location.getSydaTixPinResource
import com.zendeno.map.R
import com.zendeno.map.repository.isJalleVan
import java.text.DecimalFormat
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * Passes this item's two opening windows and special date to the top-level check below.
 */
fun ServicePointClusterItem.isOpen(now: LocalTime): Boolean {
    return isOpen(
        now,
        openingHourFrom1,
        openingHourTo1,
        openingHourFrom2,
        openingHourTo2,
        specialDate
    )
}

fun isOpen(
    now: LocalTime,
    openingHourFrom1: LocalTime?,
    openingHourTo1: LocalTime?,
    openingHourFrom2: LocalTime?,
    openingHourTo2: LocalTime?,
    specialDate: SpecialDate?
): Boolean {
    // A special date replaces the regular hours completely, and the two regular windows are only
    // consulted without one. Example: with windows 08:00–12:00 and 13:00–17:00, a time of 12:30
    // matches neither window, so the result is false.
    return when {
        specialDate != null -> {
            isOpenForSpecialDate(specialDate, now)
        }
        else -> {
            // Both bounds are inclusive. A window with either end null never matches, so an item
            // with no hours counts as closed. A window whose start is after its end matches no
            // time.
            now.isWithinTimeRange(openingHourFrom1, openingHourTo1) ||
                now.isWithinTimeRange(openingHourFrom2, openingHourTo2)
        }
    }
}

/**
 * This is true if now is before either window's start. Example: with from1 08:00 and from2 13:00,
 * a time of 12:30 still gives true because of the second window.
 */
private fun ServicePointClusterItem.isBeforeOpeningHour(now: LocalTime): Boolean {
    return now.isBeforeTime(openingHourFrom1) || now.isBeforeTime(openingHourFrom2)
}

/**
 * A null start gives false.
 */
private fun LocalTime.isBeforeTime(from: LocalTime?): Boolean {
    return from?.let { this < it } == true
}

private fun LocalTime.isWithinTimeRange(from: LocalTime?, to: LocalTime?): Boolean {
    // This gives false unless both bounds are non-null.
    return from?.let { f -> to?.let { t -> this >= f && this <= t } } == true
}

/**
 * Each type maps to one of two list-pin drawables. The when has no else, so a new enum value must
 * be added here before the code compiles.
 */
@get:DrawableRes
val DistributionPointType.listPinResource: Int
    get() = when (this) {
        DistributionPointType.ServicePoint,
        DistributionPointType.Depot,
        DistributionPointType.CollectInStore,
        DistributionPointType.DeliveryPoint,
        DistributionPointType.Unknown -> R.drawable.ic_map_filter_servicepoint_without_stroke
        DistributionPointType.BigBox,
        DistributionPointType.Lahiboksi,
        DistributionPointType.Pakkeboks,
        DistributionPointType.Naerboks,
        DistributionPointType.MyBox,
        DistributionPointType.GenericJalleVan -> R.drawable.ic_map_filter_sydatix_without_stroke
    }

@DrawableRes
fun ServicePointClusterItem.getPinResource(mapMode: MapMode, shouldBeBlue: Boolean): Int {
    // In JalleVanSendReturn mode, a Pakkeboks always gets the SydaTix pin whatever shouldBeBlue
    // is. Other types that pass isSydaTix are greyed out only when they should not be blue.
    return if (mapMode == MapMode.JalleVanSendReturn && this.distributionPointType == DistributionPointType.Pakkeboks) {
        getSydaTixPinResource()
    } else if(mapMode == MapMode.JalleVanSendReturn && !shouldBeBlue && distributionPointType.isSydaTix()) {
        getGreyedOutSydatixPinResource()
    } else {
        distributionPointType.getPinResource()
    }
}

/**
 * The two predicate callbacks are keyed by servicePointId and asked per item at render time.
 * onServicePointClusterItemsUnclustered receives the items drawn as single pins.
 */
fun getServicePointClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<ServicePointClusterItem>,
    mapMode: MapMode,
    onServicePointClusterItemsUnclustered: (List<ServicePointClusterItem>) -> Unit,
    shouldShowInfoWindow: (String) -> Boolean,
    shouldUseBlueIcon: (String) -> Boolean
): DefaultClusterRenderer<ServicePointClusterItem> {
    return object : DefaultClusterRenderer<ServicePointClusterItem>(context, map, clusterManager) {
        /**
         * This is converted once per renderer and shared by every cluster marker.
         */
        private val clusterIconDescriptor =
            context.bitmapDescriptorFromVector(com.zendeno.common.R.drawable.graphics_map_pin_cluster)
        /**
         * The cache is keyed by drawable resource id, so each vector pin is converted to a bitmap
         * once and then reused by all items with the same drawable.
         */
        private val pinIconCache = mutableMapOf<Int, BitmapDescriptor>()

        /**
         * Once this is set, no later item opens its info window for the lifetime of this renderer.
         */
        private var infoWindowShown = false

        init {
            // Groups of one or two items are drawn as single pins. onClustersChanged uses the same
            // threshold.
            minClusterSize = 3
        }

        private fun describeOpeningHours(
            context: Context,
            clusterItem: ServicePointClusterItem
        ): String {
            val specialDate = clusterItem.specialDate
            // A special date decides the text alone and always returns from inside this block.
            if (specialDate != null) {
                return when {
                    specialDate.isClosed -> {
                        context.getString(com.zendeno.common.translations.R.string.closed)
                    }
                    else -> {
                        val now = LocalTime.now(ZoneId.systemDefault())
                        if (clusterItem.isOpen(now)) {
                            context.getString(
                                com.zendeno.common.translations.R.string.closes,
                                specialDate.closeTime
                            )
                        } else {
                            // This builds a zero-padded HH:mm:ss string so that it compares
                            // correctly as text. When openTime prints as HH:mm, a time of 09:15:30
                            // with openTime 10:00 falls in "00:00:00".."10:00:00" and shows the
                            // opening hours. A time after closing falls outside the range and
                            // shows closed.
                            val nf = DecimalFormat("00")
                            val nowString = "${nf.format(now.hour)}:${nf.format(now.minute)}:${nf.format(now.second)}"
                            // Not opened yet today: show the special date's opening hours
                            if (("00:00:00".."${specialDate.openTime}:00").contains(nowString)) {
                                context.getString(
                                    com.zendeno.common.translations.R.string.open_duo,
                                    specialDate.openTime,
                                    specialDate.closeTime
                                )
                            } else {
                                context.getString(com.zendeno.common.translations.R.string.closed)
                            }
                        }
                    }
                }
            }

            // Regular hours are used only when there is no special date.
            val now = LocalTime.now(ZoneId.systemDefault())
            return when {
                // An item open from 00:00 to 23:59 in its first window is reported as open 24
                // hours before any other case is checked.
                clusterItem.isOpen24Hours() -> {
                    context.getString(com.zendeno.common.translations.R.string.open_24_hours)
                }
                // When both windows are complete, both are always listed, whatever the current
                // time.
                clusterItem.openingHourFrom1 != null && clusterItem.openingHourTo1 != null &&
                    clusterItem.openingHourFrom2 != null && clusterItem.openingHourTo2 != null -> {
                    context.getString(
                        com.zendeno.common.translations.R.string.open_multiple,
                        clusterItem.openingHourFrom1,
                        clusterItem.openingHourTo1,
                        clusterItem.openingHourFrom2,
                        clusterItem.openingHourTo2,
                    )
                }

                // With only the first window, the text reads "opens" before the start, "closes"
                // inside the window and the full range after it. The second window is null here,
                // so the helper checks use only the first.
                clusterItem.openingHourFrom1 != null && clusterItem.openingHourTo1 != null -> {
                    when {
                        clusterItem.isBeforeOpeningHour(now) -> {
                            context.getString(
                                com.zendeno.common.translations.R.string.opens,
                                clusterItem.openingHourFrom1
                            )
                        }
                        clusterItem.isOpen(now) -> {
                            context.getString(
                                com.zendeno.common.translations.R.string.closes,
                                clusterItem.openingHourTo1
                            )
                        }
                        else -> {
                            context.getString(
                                com.zendeno.common.translations.R.string.open_duo,
                                clusterItem.openingHourFrom1,
                                clusterItem.openingHourTo1
                            )
                        }
                    }
                }

                else -> {
                    // This is reached when the first window lacks a start or an end.
                    context.getString(com.zendeno.common.translations.R.string.closed)
                }
            }
        }

        private fun buildSnippet(clusterItem: ServicePointClusterItem): String {
            // The order sets priority: a JalleVan without a latest drop-off time, then fully
            // booked, then opening hours.
            return when {
                clusterItem.distributionPointType.isJalleVan() &&
                clusterItem.latestDropOffTime == null -> {
                    context.getString(com.zendeno.common.translations.R.string.jalleVan_cantBeSentFrom_label)
                }
                clusterItem.fullyBooked -> {
                    context.getString(com.zendeno.common.translations.R.string.fully_booked)
                }
                else -> {
                    describeOpeningHours(context, clusterItem)
                }
            }
        }

        override fun onBeforeClusterRendered(
            cluster: Cluster<ServicePointClusterItem>,
            markerOptions: MarkerOptions
        ) {
            // Cluster markers take the top z-index, the same as single pins.
            markerOptions
                .icon(clusterIconDescriptor)
                .zIndex(Float.MAX_VALUE)
        }

        override fun onClusterUpdated(
            cluster: Cluster<ServicePointClusterItem>,
            marker: Marker
        ) {
            // An updated cluster marker gets the shared icon and z-index again.
            marker.setIcon(clusterIconDescriptor)
            marker.setZIndex(Float.MAX_VALUE)
        }

        override fun onClustersChanged(clusters: MutableSet<out Cluster<ServicePointClusterItem>>?) {
            // The default handling runs before the caller is notified.
            super.onClustersChanged(clusters)
            // Clusters smaller than minClusterSize are the items shown as single pins; the caller
            // gets all of them each time the clustering changes.
            clusters?.let { clustersNotNull ->
                onServicePointClusterItemsUnclustered(clustersNotNull.filter { cluster ->
                    cluster.size < minClusterSize
                }.flatMap { singleItemCluster ->
                    singleItemCluster.items.toList()
                })
            }
        }

        override fun onBeforeClusterItemRendered(
            item: ServicePointClusterItem,
            markerOptions: MarkerOptions
        ) {
            // The blue flag is asked for each render, and the resulting drawable id selects or
            // fills the cached descriptor.
            val clusterIcon = item.getPinResource(mapMode, shouldUseBlueIcon(item.servicePointId)).let {
                pinIconCache.getOrPut(it) {
                    context.bitmapDescriptorFromVector(it)
                }
            }
            markerOptions.icon(clusterIcon).zIndex(Float.MAX_VALUE)
        }

        override fun onClusterItemRendered(clusterItem: ServicePointClusterItem, marker: Marker) {
            // The title and snippet set here are what ServicePointInfoWindowAdapter shows.
            marker.setTitle(clusterItem.name)
            marker.setSnippet(buildSnippet(clusterItem))
            marker.setTag("service_point")

            // Only the first rendered item whose id passes shouldShowInfoWindow opens its window.
            if (!infoWindowShown && shouldShowInfoWindow(clusterItem.servicePointId)) {
                marker.showInfoWindow()
                infoWindowShown = true
            }
            marker.setZIndex(Float.MAX_VALUE)
        }

        /**
         * Only the icon and z-index are refreshed here. The title and snippet keep the values set
         * when the item was first rendered.
         */
        override fun onClusterItemUpdated(
            item: ServicePointClusterItem,
            marker: Marker
        ) {
            val clusterIcon = item.getPinResource(mapMode, shouldUseBlueIcon(item.servicePointId)).let {
                pinIconCache.getOrPut(it) {
                    context.bitmapDescriptorFromVector(it)
                }
            }
            marker.setIcon(clusterIcon)
            marker.setZIndex(Float.MAX_VALUE)
        }
    }
}

/**
 * This is true when now is before the latest drop-off time, or when no drop-off time is set.
 */
fun ServicePointClusterItem.isBeforeZendeNoCollects(now: LocalTime): Boolean {
    return latestDropOffTime?.let { now < it } ?: true
}

fun ServicePointClusterItem.isOpen24Hours(): Boolean {
    // Only the first window is checked, down to the minute, and the second window is ignored.
    return openingHourFrom1?.hour == 0 && openingHourFrom1?.minute == 0 && openingHourTo1?.hour == 23 && openingHourTo1?.minute == 59
}
