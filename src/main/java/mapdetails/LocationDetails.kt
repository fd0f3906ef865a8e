/*
 * Models three kinds of map place that share title, street and city lines, coordinates, a toolbar
 * title string id and a permission-dialog flag. Each subtype adds its own data, such as emptying
 * times, single-time opening hours or multi-period opening hours. HolidayRow and TimeRow are
 * preformatted display rows, not subtypes.
 */
package mapdetails

import androidx.annotation.DrawableRes
import org.threeten.bp.LocalTime
import app.openinghours.OpeningPeriod
import app.resources2.StringIds
import com.google.android.gms.maps.model.LatLng

/**
 * Sealed, so every `when` over it, such as mapPinResource, must cover Mailbox, JalleVan and
 * ServicePoint and stops compiling if a new subtype is added without a branch.
 */
sealed class LocationDetails {
    abstract val title: String
    abstract val streetAddress: String
    abstract val cityAddress: String
    abstract val location: LatLng
    /**
     * Mailbox and ServicePoint default this to a fixed string id, but JalleVan has no default, so
     * callers must pass one.
     */
    abstract val toolBarTitleStringRes: Int
    abstract val showPermissionDialog: Boolean

    data class Mailbox(
        override val title: String,
        override val streetAddress: String,
        override val cityAddress: String,
        override val location: LatLng,
        override val showPermissionDialog: Boolean,
        override val toolBarTitleStringRes: Int = StringIds.postbox,
        @DrawableRes val pinResource: Int,
        val isDanish: Boolean,
        val emptyingTimes: List<EmptyingTime>
    ) : LocationDetails()

    /**
     * Each openingHours entry pairs a group of days with one LocalTime, which toTimeRows renders
     * with toString.
     */
    data class JalleVan(
        override val title: String,
        override val streetAddress: String,
        override val cityAddress: String,
        override val location: LatLng,
        override val showPermissionDialog: Boolean,
        override val toolBarTitleStringRes: Int,
        val isOutdoor: Boolean?,
        val zendeNoCollects: List<ConfigTag>,
        val distanceInMeter: Int?,
        val locationDescription: String?,
        val locationImageUrl: String?,
        val locationImageDescription: String?,
        val openingHours: List<Pair<List<DayOfWeek>, LocalTime>>,
        val holidays: List<HolidayOpeningHours>,
        val lockerName: String?
    ) : LocationDetails()

    /**
     * Unlike JalleVan, each day group maps to a list of OpeningPeriod, rendered by toOpeningRows,
     * and that list must not be empty.
     */
    data class ServicePoint(
        override val title: String,
        override val streetAddress: String,
        override val cityAddress: String,
        override val location: LatLng,
        override val showPermissionDialog: Boolean,
        override val toolBarTitleStringRes: Int = StringIds.map_details_service_point_manned,
        val zendeNoCollects: List<ConfigTag>,
        val isOpen: Boolean,
        val distanceInMeter: Int?,
        val locationDescription: String?,
        val openingHours: List<Pair<List<DayOfWeek>, List<OpeningPeriod>>>,
        val holidays: List<HolidayOpeningHours>,
        val servicePointId: String,
        val countryCode: String,
        val busyHourViewState: PanelState?
    ) : LocationDetails()

    data class HolidayRow(
        val holidayName: String,
        val isOpen: Boolean,
        val hours: String,
        val date: String
    )

    /**
     * hours spans several newline-joined lines when a ServicePoint day group has more than one
     * distinct period.
     */
    data class TimeRow(
        val days: String,
        val hours: String
    )
}
