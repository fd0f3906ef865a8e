/*
 * Simulates a vehicle driving a fixed closed loop of coordinates, for live tracking without a
 * backend. Each nextVehicleLocation call moves this instance's RouteLocationIterator one point
 * forward. It then wraps a freshly built LiveTrackingData for that point in ApiResult.Success.
 * Only the position and the time window change between results.
 */
package app.network.livetracking

import datetime.Timestamp
import dispatch.ApiResult
import com.google.android.gms.maps.model.LatLng
import livetracking.LiveTrackingData
import livetracking.LiveTrackingDataAddress
import livetracking.ParcelStatus
import livetracking.TimeWindow
import org.threeten.bp.temporal.ChronoUnit

class MockVehicleStatusProvider {

    /**
     * Never runs out because hasNext is always true, so a for loop over it needs an explicit
     * break.
     */
    class RouteLocationIterator : Iterator<LatLng> {
        private val locations = listOf(
            LatLng(59.334838, 18.055607),
            LatLng(59.335046, 18.055536),
            LatLng(59.335247, 18.055415),
            LatLng(59.335458, 18.0553),
            LatLng(59.335579, 18.054951),
            LatLng(59.335627, 18.054581),
            LatLng(59.335542, 18.054264),
            LatLng(59.335456, 18.054013),
            LatLng(59.33540, 18.053745),
            LatLng(59.335327, 18.053480),
            LatLng(59.335216, 18.053247),
            LatLng(59.335075, 18.053255),
            LatLng(59.334966, 18.053349),
            LatLng(59.334868, 18.053459),
            LatLng(59.334749, 18.053580),
            LatLng(59.334620, 18.053682),
            LatLng(59.334509, 18.053787),
            LatLng(59.334453, 18.054077),
            LatLng(59.334489, 18.054345),
            LatLng(59.334566, 18.054643),
            LatLng(59.334636, 18.054900),
            LatLng(59.334695, 18.055168),
            LatLng(59.334757, 18.055401),
        )

        private var index = 0

        // Loops over the route endlessly
        override fun next(): LatLng {
            // The index advances before the read, so the first call returns locations[1], not
            // locations[0]. With 23 points, the call after index 22 gives 23 % 23 = 0 and the loop
            // restarts.
            index++
            index %= locations.size

            return locations[index]
        }

        override fun hasNext() = true
    }

    /**
     * Position state lives here, so each provider instance walks the route on its own.
     */
    private val iterator = RouteLocationIterator()

    fun nextVehicleLocation(): ApiResult<LiveTrackingData> {
        val newStatus = createRouteStatus(iterator.next())
        return ApiResult.Success(newStatus)
    }

    /**
     * The window opens at the time of the call and closes two hours later, read from the clock on
     * every call.
     */
    private fun createRouteStatus(currentLocation: LatLng) = LiveTrackingData(
        parcelStatus = ParcelStatus.OnRoute,
        stopsLeft = 1,
        refreshInterval = 500L,
        estimatedTime = TimeWindow(
            Timestamp.now(),
            Timestamp.now().plus(2, ChronoUnit.HOURS)
        ),
        currentLocation = currentLocation,
        destinationAddress = LiveTrackingDataAddress(
            postCode = "11142",
            city = "Stockholm",
            location = LatLng(59.337029, 18.052293)
        ),
        isOnline = true,
        isWaitingForParcel = true,
        isEnabled = true
    )
}
