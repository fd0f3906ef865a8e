/*
 * Serializable delivery-address model holding postal fields, optional coordinates, a lock id and
 * optional capacity and booking settings whose types come from another package.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.BookingPreference
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.CapacityFilter
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.CapacityType

/**
 * With default settings, latitude, longitude and capacityType have no default, so their keys must
 * appear (possibly as null) when decoding, while capacityFilter and bookingPreference may be
 * omitted and become null.
 */
@Serializable
@SerialName("com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteDeliveryAddress")
data class RemoteDeliveryAddress(
    val postalCode: String,
    val city: String,
    val country: String,
    val latitude: Double?,
    val longitude: Double?,
    val lockId: String,
    val capacityType: CapacityType?,
    val capacityFilter: CapacityFilter? = null,
    val bookingPreference: BookingPreference? = null,
) {
    companion object
}
