/*
 * Describes what a map details screen shows for one selected place, as a closed set of three
 * variants. All three share a title, address lines, coordinates, a permission-dialog flag and a
 * toolbar title resource, and each adds its own fields. Because the class is sealed, a `when` over
 * a state can cover all three without an else branch.
 */
package com.zendeno.map.ui.details

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.translations.R

sealed class MapDetailsViewState {
    abstract val title: String
    abstract val streetAddress: String
    abstract val cityAddress: String
    abstract val location: LatLng
    abstract val showPermissionDialog: Boolean
    @get:StringRes abstract val toolBarTitleStringRes: Int

    /**
     * Defaults the toolbar title to the manned service point string. The distance, location
     * description and busy-hours state are nullable, so UI code must handle their absence.
     */
    data class ServicePoint(
        override val title: String,
        override val streetAddress: String,
        override val cityAddress: String,
        override val location: LatLng,
        override val showPermissionDialog: Boolean,
        @StringRes override val toolBarTitleStringRes: Int = R.string.map_details_service_point_manned,
        val zendeNoCollects: List<TimeRow>,
        val isOpen: Boolean,
        val distanceInMeter: Int?,
        val locationDescription: String?,
        val openingHours: List<TimeRow>,
        val holidays: List<HolidayRow>,
        val servicePointId: String,
        val countryCode: String,
        val busyHourViewState: BusyHoursViewState?,
    ) : MapDetailsViewState()

    /**
     * JalleVan gives no default toolbar title, so each caller must pick the string resource.
     * ServicePoint and Mailbox fall back to fixed titles instead.
     */
    data class JalleVan(
        override val title: String,
        override val streetAddress: String,
        override val cityAddress: String,
        override val location: LatLng,
        override val showPermissionDialog: Boolean,
        @StringRes override val toolBarTitleStringRes: Int,
        val isOutdoor: Boolean?,
        val zendeNoCollects: List<TimeRow>,
        val distanceInMeter: Int?,
        val locationDescription: String?,
        val locationImageUrl: String?,
        val locationImageDescription: String?,
        val openingHours: List<TimeRow>,
        val holidays: List<HolidayRow>,
        val lockerName: String?,
    ) : MapDetailsViewState()

    /**
     * Defaults the toolbar title to R.string.postbox. The emptying times are plain String pairs,
     * and nothing here fixes what each half holds.
     */
    data class Mailbox(
        override val title: String,
        override val streetAddress: String,
        override val cityAddress: String,
        override val location: LatLng,
        override val showPermissionDialog: Boolean,
        @StringRes override val toolBarTitleStringRes: Int = R.string.postbox,
        @DrawableRes val pinResource: Int,
        val isDanish: Boolean,
        val emptyingTimes: List<Pair<String, String>>,
    ) : MapDetailsViewState()

    /**
     * Holds preformatted text rather than times, so no parsing happens here. ServicePoint and
     * JalleVan use it for both collection times and opening hours.
     */
    data class TimeRow(
        val days: String,
        val hours: String,
    )

    /**
     * isOpen and hours are stored separately, and nothing here ties one to the other.
     */
    data class HolidayRow(
        val holidayName: String,
        val isOpen: Boolean,
        val hours: String,
        val date: String,
    )
}
