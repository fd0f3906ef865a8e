/*
 * Models a service point: its address, coordinates, opening-hour ranges per weekday, special
 * dates, drop-off times and a type. The type-based boolean flags are computed once when the object
 * is built. isOpenNow reads the system clock each time it is read, and a special date starting
 * today replaces that weekday's ranges. Address builds display lines from its parts. Both classes
 * override equals, hashCode and toString over every constructor property, which gives them
 * data-class-like value semantics.
 */
package com.zendeno.location

import com.zendeno.common.utils.isToday
import com.zendeno.location.isOpenForSpecialDate as isOpenOnDate
import com.google.android.gms.maps.model.LatLng
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

class ServicePoint(
    val servicePointId: String,
    val name: String,
    val address: Address,
    val coordinate: LatLng,
    val openingHours: Map<DayOfWeek, List<ClosedRange<LocalTime>>>,
    val specialDateList: List<SpecialDate>,
    val dropOffTimes: Map<DayOfWeek, LocalTime>,
    val distributionPointType: ServicePointType,
    val locationDetail: String?,
    val located: PlacementType?,
) {
    /**
     * An exact 0.0 on either axis counts as having no coordinate, so (59.9, 0.0) gives false.
     */
    val hasCoordinates: Boolean = coordinate.latitude != 0.0 && coordinate.longitude != 0.0
    val isPakkeboks: Boolean = distributionPointType == ServicePointType.Pakkeboks
    val isGenericJalleVan: Boolean =
        distributionPointType == ServicePointType.GenericJalleVan
    /**
     * Covers both the Pakkeboks and the GenericJalleVan types.
     */
    val isJalleVan: Boolean = isPakkeboks || isGenericJalleVan
    val isNaerboks: Boolean = distributionPointType == ServicePointType.Naerboks
    val isLahiboksi: Boolean = distributionPointType == ServicePointType.Lahiboksi
    val isMyBox: Boolean = distributionPointType == ServicePointType.MyBox
    val isBigBox: Boolean = distributionPointType == ServicePointType.BigBox
    val isCompactBox: Boolean = isNaerboks || isMyBox || isLahiboksi
    /**
     * True for the three compact box types, BigBox, and both JalleVan types, and false for any
     * other type.
     */
    val isAvailableForParcels: Boolean = isCompactBox || isBigBox || isJalleVan

    val isOpenNow: Boolean
        get() {
            // Uses the device's default zone and is recomputed on every read, so the answer
            // changes as time passes.
            val dateTime = LocalDateTime.now(ZoneId.systemDefault())
            val localTime = dateTime.toLocalTime()

            // Only the first special date whose start date is today is used. Its result replaces
            // the weekday hours entirely, whether it says open or closed.
            val specialDate = specialDateList.firstOrNull { it.startDate.isToday() }
            if (specialDate != null) {
                return isOpenOnDate(specialDate, localTime)
            } else {
                val openingHoursPeriod = openingHours[dateTime.dayOfWeek] ?: emptyList()
                // A weekday with no entry or an empty list counts as closed.
                if (openingHoursPeriod.isEmpty()) return false
                // ClosedRange includes both ends, so 17:00 is open in 09:00..17:00, and a match in
                // any one of several ranges is enough.
                return openingHoursPeriod.find { localTime in it } != null
            }
        }

    enum class PlacementType {
        Outdoor,
        Indoor;
    }

    class Address(
        val streetName: String,
        val streetNumber: String?,
        val postalCode: String,
        val city: String,
        val countryCode: String,
    ) {
        /**
         * "Storgata" with "5" gives "Storgata 5". A null or blank number gives the street name
         * alone, and a blank street name gives "" even when a number exists.
         */
        val streetLine = when {
            streetName.isNotBlank() && streetNumber != null && streetNumber.isNotBlank() -> String.format(
                "%s %s",
                streetName,
                streetNumber
            )

            streetName.isBlank() -> ""
            else -> streetName
        }

        val postalCityLine: String

        /**
         * postalCityLine has no initializer, so it must be assigned here. Initializers run in
         * declaration order, so streetLine is already set and fullAddress is set after this block.
         */
        init {
            // Swedish postal codes are shown as "123 45"
            val formattedPostalCode = if (countryCode == "SE" && postalCode.length == 5) {
                // For example, "11245" becomes "112 45". Any other country, or an SE code that is
                // not exactly five characters, is left unchanged.
                String.format("%s %s", postalCode.take(3), postalCode.takeLast(2))
            } else {
                postalCode
            }

            // A city is shown only together with a non-blank postal code; a city without one
            // yields "".
            postalCityLine = when {
                formattedPostalCode.isNotBlank() && city.isNotBlank() -> String.format(
                    "%s %s",
                    formattedPostalCode,
                    city
                )

                formattedPostalCode.isNotBlank() -> formattedPostalCode
                else -> ""
            }
        }

        /**
         * Uses the raw postalCode rather than the formatted one, so "Storgata 5", "11245", "SE"
         * gives "Storgata 5, 11245, SE".
         */
        val fullAddress = "$streetLine, $postalCode, $countryCode"
        /**
         * Compares the five constructor fields; the derived lines follow from them and are not
         * compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Address) return false

            if (streetName != other.streetName) return false
            if (streetNumber != other.streetNumber) return false
            if (postalCode != other.postalCode) return false
            if (city != other.city) return false
            if (countryCode != other.countryCode) return false

            return true
        }

        /**
         * Combines the same fields as equals with the 31 multiplier, with a null number counting
         * as 0, so equal addresses get equal hashes.
         */
        override fun hashCode(): Int {
            var result = streetName.hashCode()
            result = 31 * result + (streetNumber?.hashCode() ?: 0)
            result = 31 * result + postalCode.hashCode()
            result = 31 * result + city.hashCode()
            result = 31 * result + countryCode.hashCode()
            return result
        }

        override fun toString(): String {
            return "Address(streetName=$streetName, streetNumber=$streetNumber, postalCode=$postalCode, city=$city, countryCode=$countryCode)"
        }
    }

    /**
     * Maps and lists compare by content, and address equality relies on Address.equals above.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServicePoint) return false

        if (servicePointId != other.servicePointId) return false
        if (name != other.name) return false
        if (address != other.address) return false
        if (coordinate != other.coordinate) return false
        if (openingHours != other.openingHours) return false
        if (specialDateList != other.specialDateList) return false
        if (dropOffTimes != other.dropOffTimes) return false
        if (distributionPointType != other.distributionPointType) return false
        if (locationDetail != other.locationDetail) return false
        if (located != other.located) return false

        return true
    }

    /**
     * Mirrors the fields of equals so that equal service points hash alike; nullable fields
     * contribute 0 when null.
     */
    override fun hashCode(): Int {
        var result = servicePointId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + coordinate.hashCode()
        result = 31 * result + openingHours.hashCode()
        result = 31 * result + specialDateList.hashCode()
        result = 31 * result + dropOffTimes.hashCode()
        result = 31 * result + distributionPointType.hashCode()
        result = 31 * result + (locationDetail?.hashCode() ?: 0)
        result = 31 * result + (located?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServicePoint(servicePointId=$servicePointId, name=$name, address=$address, coordinate=$coordinate, openingHours=$openingHours, specialDateList=$specialDateList, dropOffTimes=$dropOffTimes, distributionPointType=$distributionPointType, locationDetail=$locationDetail, located=$located)"
    }
}
