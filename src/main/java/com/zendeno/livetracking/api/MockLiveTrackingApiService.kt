package com.zendeno.livetracking.api

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.either.Either
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.livetracking.repositories.LiveTrackingDataAddress
import com.zendeno.livetracking.repositories.LiveTrackingStatus
import com.zendeno.livetracking.repositories.TimeWindow
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * The live-tracking "mock route" of the developer settings (Preferences.isLiveTrackingMockRouteEnabled):
 * instead of calling the backend, each call moves the vehicle one step along a fixed loop in central
 * Stockholm towards a fixed destination. Every result is a Success. Same route and data as the renamed
 * layer's app.network.livetracking.MockVehicleStatusProvider.
 */
@Singleton
class MockLiveTrackingApiService @Inject constructor() {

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

    // Loops over the route endlessly; the first call returns the second location.
    private var index = 0

    /**
     * Each call advances one step and stamps a fresh two-hour window starting now.
     */
    fun getLiveTrackingInformation(): Either<LiveTrackingApiError, LiveTrackingData> {
        index = (index + 1) % locations.size
        val now = Instant.now()
        return Either.Success(
            LiveTrackingData(
                status = LiveTrackingStatus.OnRoute,
                stopsLeft = 1,
                updateInterval = 500L,
                predictedTime = TimeWindow(now, now.plus(2, ChronoUnit.HOURS)),
                currentLocation = locations[index],
                destination = LiveTrackingDataAddress(
                    postcode = "11142",
                    city = "Stockholm",
                    coordinates = LatLng(59.337029, 18.052293),
                ),
                showMap = true,
                showEta = true,
                showStopsLeft = true,
            )
        )
    }
}
