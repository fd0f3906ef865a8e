/*
 * Fetches a route between two points from the directions API service on the IO dispatcher and
 * turns the first leg of the first route into styled polyline options, a distance, a duration text
 * and a travel mode. The mode is picked from the straight-line distance twice, once for the
 * request and once for the result, so both agree for the same points. An error result, a response
 * error message, an empty route list or missing legs all give null.
 */
package com.zendeno.repositories

import android.content.Context
import androidx.core.content.ContextCompat
import com.melsanor.apputils.common.ui.dp2px
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.zendeno.common.data.DirectionMode
import com.zendeno.common.either.Either
import app.util.distanceBetweenMeters as distanceTo
import com.zendeno.net.gmapsapi.DirectionsInfo
import com.zendeno.net.gmapsapi.GmapsDirectionsApiService
import com.zendeno.net.gmapsapi.GmapsDirectionsRepository
import com.zendeno.net.gmapsapi.GmapsDirectionsRequest
import com.zendeno.net.gmapsapi.GmapsDirectionsResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
internal class GmapsDirectionsRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiService: GmapsDirectionsApiService
) : GmapsDirectionsRepository {
    override suspend fun getDirections(origin: LatLng, destination: LatLng): DirectionsInfo? =
        withContext(Dispatchers.IO) {
            val request = GmapsDirectionsRequest(
                origin,
                destination,
                chooseDirectionMode(origin, destination)
            )
            // An Either.Error is not passed on; callers see it as null, just like a missing route.
            when (val response = apiService.getDirections(request)) {
                is Either.Error -> {
                    null
                }
                is Either.Success -> {
                    response.value
                        .routes
                        .takeIf { response.value.errorMesssage == null }
                        ?.toDirectionsInfo(origin, destination)
                }
            }
        }

    // Farther than the threshold is driving, otherwise walking
    private fun chooseDirectionMode(from: LatLng, to: LatLng): DirectionMode = when {
        // The check is strict, so 1500 gives DRIVING while exactly 1000 gives WALKING.
        from.distanceTo(to) > 1000f -> DirectionMode.DRIVING
        else -> DirectionMode.WALKING
    }

    private fun List<GmapsDirectionsResponse.Route>.toDirectionsInfo(
        from: LatLng,
        to: LatLng
    ): DirectionsInfo? {
        return firstOrNull()?.let {
            // Only the first leg is used, and null legs end the conversion with null.
            val leg = it.legs?.get(0) ?: return null
            DirectionsInfo(
                polyline = PolylineOptions()
                    .width(context.resources.dp2px(4f))
                    .color(ContextCompat.getColor(context, R.color.zendeno_blue))
                    .addAll(leg.steps.flatMap { PolyUtil.decode(it.polyline.points) }),
                distance = leg.distance.value,
                duration = leg.duration.text,
                mode = chooseDirectionMode(from, to)
            )
        }
    }
}
