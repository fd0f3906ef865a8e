/*
 * Fetches a route between two points through the directions lookup and turns the first leg of the
 * first route into a drawable polyline with distance, duration text and travel mode. findRoute
 * picks the mode from the straight-line distance, sends the request inside withContext and hands
 * any routes to parseRoute. A failed request or a response carrying an error yields null.
 */
package tracking2

import android.content.Context
import androidx.core.content.ContextCompat
import app.directions.AddressLookup
import app.directions.DirectionsInfo
import app.directions.DirectionsRequest
import app.directions.GmapsDirectionsResponse
import app.directions.RouteFinder
import app.directions2.TravelMode
import app.dispatch.ApiResult
import app.ui.ResourceUtils
import app.util.distanceBetweenMeters
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import f90.c1_2
import kotlinx.coroutines.withContext

class RouteFetcher(
    private val context: Context,
    private val apiService: AddressLookup,
) : RouteFinder {
    /**
     * Straight-line distance in meters above which driving is chosen, so exactly 1000 m still
     * counts as walking.
     */
    private val travelModeBoundary = 1000.0f

    private fun chooseTravelMode(origin: LatLng, destination: LatLng): TravelMode {
        val meters = distanceBetweenMeters(origin, destination)
        return if (meters > travelModeBoundary) {
            TravelMode.DRIVING
        } else {
            TravelMode.WALKING
        }
    }

    private fun parseRoute(
        routePath: List<GmapsDirectionsResponse.Route>,
        origin: LatLng,
        dest: LatLng,
    ): DirectionsInfo? {
        // An empty route list or null legs yields null, and only the first route's first leg is
        // drawn.
        val path = routePath.firstOrNull() ?: return null
        val leg = path.legs?.get(0) ?: return null
        val steps = leg.steps
        val points = mutableListOf<LatLng>()
        // Each step's encoded polyline is decoded and appended in step order into one point list.
        steps.forEach { route ->
            val encodedPoints = route.polyline.points
            val decodedPoints = PolyUtil.decode(encodedPoints)
            points.addAll(decodedPoints)
        }
        val polylineOptions = PolylineOptions().apply {
            d2(ResourceUtils.dpToPx(context.resources, 4.0f))
            x(ContextCompat.getColor(context, R.color.zendeno_blue))
            val distance = leg.distance.value
            val duration = leg.duration.text
            val mode = chooseTravelMode(origin, dest)
            addAll(points)
            // This return exits parseRoute itself from inside apply and hands back the configured
            // options. The travel mode is recomputed from the same origin and destination, so it
            // matches the mode sent in the request.
            return DirectionsInfo(this, distance, duration, mode)
        }
    }

    override suspend fun findRoute(origin: LatLng, destination: LatLng): DirectionsInfo? {
        return withContext(c1_2.b()) {
            val travelMode = chooseTravelMode(origin, destination)
            val dirRequest = DirectionsRequest(
                origin = origin,
                destination = destination,
                travelMode = travelMode,
            )
            when (val result = apiService.fetchAddresses(dirRequest)) {
                is ApiResult.Failure -> {
                    return@withContext null
                }
                is ApiResult.Success -> {
                    val response = result.value
                    if (response.error != null) return@withContext null
                    return@withContext response.routes?.let { parseRoute(it, origin, destination) }
                }
            }
        }
    }
}
