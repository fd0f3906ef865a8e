/*
 * Fetches live-tracking data for an item, from a mock vehicle provider when a stored preference
 * enables it, otherwise from the API client, mapping success into LiveTrackingData. Failures may
 * show a debug toast, are reported unless the cause message contains "404", and are returned
 * unchanged.
 */
package livetracking

import android.content.Context
import android.widget.Toast
import com.zendeno.livetracking.api.LiveTrackingApiClient
import com.zendeno.livetracking.api.LiveTrackingApiError
import dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.network.livetracking.MockVehicleStatusProvider
import app.preferences.OrderService
import threading.MainThreadExecutor
import threading.ThreadUtils

class LiveTrackingRepository(
    private val apiService: LiveTrackingApiClient,
    private val mockApiService: MockVehicleStatusProvider,
    private val preferencesRepository: OrderService,
    private val context: Context
) : TrackingApi {
    override suspend fun fetchParcelInfo(
        itemId: String
    ): ApiResult<LiveTrackingData> {
        // Preferences are read on every call, so with the mock flag set the API client is never
        // contacted.
        if (preferencesRepository.readData().isLiveTrackingMockRouteEnabled) {
            return mockApiService.nextVehicleLocation()
        }

        return when (val result = apiService.getDelivery(itemId)) {
            is ApiResult.Success -> ApiResult.Success(ParcelMapper.toParcel(result.value))
            is ApiResult.Failure -> {
                handleError(result.error)
                // Comparing with true means a null cause or null message still gets reported.
                if (result.error.cause?.message?.contains("404") != true) {
                    // Errors caused by a 404 response are not reported
                    ErrorUtils.reportError(result.error, "Failed to get live tracking data")
                }

                result
            }
        }
    }

    private suspend fun handleError(e: LiveTrackingApiError) {
        if (preferencesRepository.readData().isLiveTrackingDebugApiEnabled) {
            if (ThreadUtils.isMainThread()) {
                Toast.makeText(context, "Livetracking: $e", Toast.LENGTH_SHORT).show()
            } else {
                // Toasts need the main thread, so off it the toast is posted with zero delay.
                MainThreadExecutor.getInstance().postDelayed(ErrorToastRunnable(this, e), 0L)
            }
        }
    }

    private class ErrorToastRunnable(
        private val repository: LiveTrackingRepository,
        private val error: LiveTrackingApiError
    ) : Runnable {
        override fun run() {
            Toast.makeText(repository.context, "Livetracking: $error", Toast.LENGTH_SHORT).show()
        }
    }
}
