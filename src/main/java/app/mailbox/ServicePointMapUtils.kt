/*
 * Picks drawable resource IDs for service point filters and markers. It also builds an anonymous
 * qg.f_2 subclass that applies icons, titles and status text to each ServicePointClusterItem.
 * getMarkerIcon chooses icons from map mode, point type and a per-item blue flag. getStatusText
 * and getOpeningHoursText turn drop-off time, booking state, special dates and regular hours into
 * one localized line. Each object returned by createClusterRenderer keeps its own icon cache and
 * one-shot q() flag.
 */
package app.mailbox

import android.content.Context
import app.core.toBitmapDescriptor
import app.resources3.DrawableIds
import app.location.ServicePointIcons
import app.map.MapDrawables
import app.jallevan.isJalleVanType
import app.resources2.StringIds
import com.google.android.gms.maps.model.MarkerOptions
import com.zendeno.location.ServicePointType
import com.zendeno.location.SpecialDate
import java.text.DecimalFormat

object ServicePointMapUtils {

    /**
     * The when has no else, so a new ServicePointType constant fails to compile until it joins a
     * group; the first six types share one drawable, the other five another.
     */
    fun getMapFilterIcon(type: ServicePointType): Int {
        return when (type) {
            ServicePointType.Pakkeboks,
            ServicePointType.Naerboks,
            ServicePointType.MyBox,
            ServicePointType.BigBox,
            ServicePointType.Lahiboksi,
            ServicePointType.GenericJalleVan -> MapDrawables.ic_map_filter_sydatix_without_stroke

            ServicePointType.DeliveryPoint,
            ServicePointType.ServicePoint,
            ServicePointType.Depot,
            ServicePointType.CollectInStore,
            ServicePointType.Unknown -> MapDrawables.ic_map_filter_servicepoint_without_stroke
        }
    }

    /**
     * Order matters: in JalleVanSendReturn mode a Pakkeboks always gets the send/return icon,
     * even when it is blue or blocked; the blocked icon only applies to other types that are not
     * blue.
     */
    fun getMarkerIcon(item: ServicePointClusterItem, mapMode: MapMode, isBlueIcon: Boolean): Int {
        return if (mapMode == MapMode.JalleVanSendReturn &&
            item.distributionPointType == ServicePointType.Pakkeboks
        ) {
            ServicePointIcons.sendReturnPakkeboks()
        } else if (mapMode == MapMode.JalleVanSendReturn &&
            !isBlueIcon &&
            ServicePointIcons.isSendReturnBlocked(item.distributionPointType)
        ) {
            ServicePointIcons.sendReturnBlockedIcon()
        } else {
            ServicePointIcons.iconFor(item.distributionPointType)
        }
    }
    /**
     * Every og.b_2 reaching the overrides is cast to ServicePointClusterItem, so clusterManager
     * must hold only that type or a ClassCastException follows. shouldUseBlueIcon runs on each
     * icon update, keyed by servicePointId.
     */
    fun createClusterRenderer(
        context: Context,
        map: qc.c_2,
        clusterManager: og.c_2<og.b_2>,
        mapMode: MapMode,
        onServicePointClusterItemsUnclustered: (List<ServicePointClusterItem>) -> Unit,
        shouldShowInfoWindow: (String) -> Boolean,
        shouldUseBlueIcon: (String) -> Boolean
    ): qg.f_2<og.b_2> {
        return object : qg.f_2<og.b_2>(context, map, clusterManager) {
            private val clusterIcon = toBitmapDescriptor(context, DrawableIds.graphics_map_pin_cluster)
            /**
             * Keyed by drawable resource ID, so items sharing an icon reuse one sc.b_2; it is
             * never cleared.
             */
            private val iconCache = mutableMapOf<Int, sc.b_2>()
            /**
             * Once true it stays true, so at most one marker per returned object gets the q()
             * call.
             */
            private var infoWindowShown = false

            init {
                // This 3 and the threshold in i's filter are separate literals; changing one
                // leaves the other unchanged.
                a0(3)
            }

            override fun U(clusterItem: og.b_2, markerOptions: MarkerOptions) {
                val item = clusterItem as ServicePointClusterItem
                updateMarkerOptions(item, markerOptions)
            }

            override fun V(cluster: og.a_2<og.b_2>, markerOptions: MarkerOptions) {
                markerOptions.c2(clusterIcon).j2(Float.MAX_VALUE)
            }

            override fun Z(cluster: og.a_2<og.b_2>, marker: sc.d_2) {
                marker.j(clusterIcon)
                marker.p(Float.MAX_VALUE)
            }

            override fun W(clusterItem: og.b_2, marker: sc.d_2) {
                val item = clusterItem as ServicePointClusterItem
                updateMarker(item, marker)
            }

            override fun X(clusterItem: og.b_2, marker: sc.d_2) {
                val item = clusterItem as ServicePointClusterItem
                updateMarkerIcon(item, marker)
            }

            /**
             * Clusters smaller than the minimum cluster size (3, set in init) are shown as plain
             * markers; their items are collected so the caller learns which service points are
             * visible on their own.
             */
            override fun i(clusters: Set<og.a_2<og.b_2>>?) {
                super.i(clusters)
                if (clusters != null) {
                    // Picks clusters whose b() is below 3 and flattens each one's a() items into
                    // one list.
                    val unClusteredClusters = clusters.filter { it.b() < 3 }
                    val unClusteredItems = mutableListOf<ServicePointClusterItem>()
                    unClusteredClusters.forEach { cluster ->
                        unClusteredItems.addAll(cluster.a().map { it as ServicePointClusterItem })
                    }
                    // Runs on every non-null call, with an empty list when no cluster qualifies; a
                    // null set skips it.
                    onServicePointClusterItemsUnclustered(unClusteredItems)
                }
            }

            /**
             * Shares its icon choice with updateMarkerIcon but writes into MarkerOptions, so icon
             * changes must go into both.
             */
            private fun updateMarkerOptions(item: ServicePointClusterItem, markerOptions: MarkerOptions) {
                val isBlue = shouldUseBlueIcon(item.servicePointId)
                val resId = getMarkerIcon(item, mapMode, isBlue)
                // The descriptor is built only the first time a resource ID is seen.
                val icon = iconCache.getOrPut(resId) {
                    toBitmapDescriptor(context, resId)
                }
                markerOptions.c2(icon).j2(Float.MAX_VALUE)
            }

            private fun updateMarker(item: ServicePointClusterItem, marker: sc.d_2) {
                marker.n(item.name)
                marker.l(getStatusText(item))
                marker.m("service_point")
                // The flag is tested first, so shouldShowInfoWindow is no longer called after the
                // first match; which item wins depends on update order.
                if (!infoWindowShown && shouldShowInfoWindow(item.servicePointId)) {
                    marker.q()
                    infoWindowShown = true
                }
                marker.p(Float.MAX_VALUE)
            }

            private fun updateMarkerIcon(item: ServicePointClusterItem, marker: sc.d_2) {
                val isBlue = shouldUseBlueIcon(item.servicePointId)
                val resId = getMarkerIcon(item, mapMode, isBlue)
                val icon = iconCache.getOrPut(resId) {
                    toBitmapDescriptor(context, resId)
                }
                marker.j(icon)
                marker.p(Float.MAX_VALUE)
            }

            private fun getStatusText(item: ServicePointClusterItem): String {
                // Checked before fullyBooked, so a fully booked JalleVan-type point without
                // latestDropOffTime shows the cannot-be-sent text.
                return if (isJalleVanType(item.distributionPointType) && item.latestDropOffTime == null) {
                    context.getString(StringIds.jalleVan_cantBeSentFrom_label)
                } else if (item.fullyBooked) {
                    context.getString(StringIds.fully_booked)
                } else {
                    getOpeningHoursText(context, item)
                }
            }

            private fun getOpeningHoursText(context: Context, item: ServicePointClusterItem): String {
                val specialDate = item.specialDate
                // A special date replaces the regular hours; every path in this block returns.
                if (specialDate != null) {
                    return when {
                        specialDate.isClosed -> context.getString(StringIds.closed)
                        else -> {
                            val now = ab0.g_2.M(ab0.p_2.x())
                            if (isOpenAt(item, now)) {
                                context.getString(StringIds.closes, specialDate.closeTime)
                            } else {
                                val df2 = DecimalFormat("00")
                                val begin = "00:00:00"
                                val end = "${specialDate.openTime}:00"
                                // A ClosedRange of String, so contains compares lexicographically
                                // and inclusively. With openTime 09:00 the range is
                                // "00:00:00".."09:00:00". A built string "07:05:30" falls inside
                                // and gives open_duo, and "18:20:00" falls outside and gives
                                // closed. df2 pads each part to two digits.
                                val period = (begin..end).contains(
                                    "${df2.format(now.C())}:${df2.format(now.D())}:${df2.format(now.F())}"
                                )
                                if (period) {
                                    context.getString(StringIds.open_duo, specialDate.openTime, specialDate.closeTime)
                                } else {
                                    context.getString(StringIds.closed)
                                }
                            }
                        }
                    }
                }
                val now = ab0.g_2.M(ab0.p_2.x())
                val from1 = item.openingHourFrom1
                val to1 = item.openingHourTo1
                val from2 = item.openingHourFrom2
                val to2 = item.openingHourTo2
                // Order matters: the all-day check on from1/to1 wins even when a second interval
                // exists. With all four bounds set, open_multiple is shown without looking at now.
                return when {
                    isOpen24Hours(item) -> {
                        context.getString(StringIds.mapFilter_open24Hours_action)
                    }
                    from1 != null && to1 != null && from2 != null && to2 != null -> {
                        context.getString(StringIds.open_multiple, from1, to1, from2, to2)
                    }
                    // Also reached when only one of from2 or to2 is set; from2 then still counts
                    // in hasUpcomingHours.
                    from1 != null && to1 != null -> {
                        when {
                            // An upcoming start is checked before being open; only when neither
                            // holds are both bounds shown.
                            hasUpcomingHours(item, now) -> context.getString(StringIds.opens, from1)
                            isOpenAt(item, now) -> context.getString(StringIds.closes, to1)
                            else -> context.getString(StringIds.open_duo, from1, to1)
                        }
                    }
                    else -> context.getString(StringIds.closed)
                }
            }
        }
    }

    // Helper functions to compare time
    private fun isBefore(a: ab0.g_2, b: ab0.g_2?): Boolean {
        // False when b is null; otherwise true only if a.w(b) is negative.
        return b != null && a.w(b) < 0
    }

    private fun hasUpcomingHours(item: ServicePointClusterItem, now: ab0.g_2): Boolean {
        return isBefore(now, item.openingHourFrom1) || isBefore(now, item.openingHourFrom2)
    }

    /**
     * A missing latestDropOffTime gives true; otherwise the result is whether
     * now.w(latestDropOffTime) is negative.
     */
    fun isBeforeHoldDate(item: ServicePointClusterItem, now: ab0.g_2): Boolean =
        item.latestDropOffTime?.let { now.w(it) < 0 } ?: true

    private fun isInRange(time: ab0.g_2, from: ab0.g_2?, to: ab0.g_2?): Boolean {
        // Inclusive at both ends through compareTo; a missing bound means the interval never
        // matches.
        return from != null && to != null && time >= from && time <= to
    }

    fun isOpenNow(
        now: ab0.g_2,
        from1: ab0.g_2?,
        to1: ab0.g_2?,
        from2: ab0.g_2?,
        to2: ab0.g_2?,
        specialDate: SpecialDate?
    ): Boolean {
        return when {
            // A special date decides alone, even when regular hours are set.
            specialDate != null -> ServicePointIcons.isSpecialDateOpenNow(specialDate, now)
            else -> isInRange(now, from1, to1) || isInRange(now, from2, to2)
        }
    }

    fun isOpenAt(item: ServicePointClusterItem, now: ab0.g_2): Boolean {
        return isOpenNow(
            now,
            item.openingHourFrom1,
            item.openingHourTo1,
            item.openingHourFrom2,
            item.openingHourTo2,
            item.specialDate
        )
    }

    fun isOpen24Hours(item: ServicePointClusterItem): Boolean {
        // True only when from1 has C() and D() both 0 and to1 has C() 23 and D() 59. A null bound
        // makes ?.let yield null, and null == true is false. from2 and to2 are ignored.
        return item.openingHourFrom1?.let {
            it.C() == 0 && it.D() == 0
        } == true && item.openingHourTo1?.let {
            it.C() == 23 && it.D() == 59
        } == true
    }

}
