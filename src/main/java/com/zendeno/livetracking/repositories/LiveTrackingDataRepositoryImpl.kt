/*
 * Loads live tracking data, switching to a mock service when a preference enables the mock route.
 * Real API errors may be shown as a debug toast, are logged unless the cause message mentions 404,
 * and are returned unchanged. Successful responses are converted, and a status that cannot be
 * converted becomes a parse error. Preferences are read again on every call, so toggles take
 * effect without restarting.
 */
package com.zendeno.livetracking.repositories

import android.content.Context
import android.widget.Toast
import com.melsanor.apputils.common.concurrent.ThreadUtils
import com.melsanor.apputils.common.concurrent.isOnMainThread
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.livetracking.api.LiveTrackingApiError
import com.zendeno.livetracking.api.LiveTrackingApiService
import com.zendeno.livetracking.api.MockLiveTrackingApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LiveTrackingDataRepositoryImpl @Inject constructor(
    private val apiService: LiveTrackingApiService,
    private val mockApiService: MockLiveTrackingApiService,
    private val preferencesRepository: PreferencesRepository,
    @ApplicationContext internal val context: Context,
) : LiveTrackingDataRepository {

    override suspend fun getLiveTrackingData(
        liveTrackId: String,
    ): Either<LiveTrackingApiError, LiveTrackingData> {
        // Checked before the real call, so the mock path never sends liveTrackId to the API.
        if (preferencesRepository.currentPreferences().isLiveTrackingMockRouteEnabled) {
            return mockApiService.getLiveTrackingInformation()
        }

        return when (val result = apiService.getLiveTrackingInformation(liveTrackId)) {
            is Either.Error -> {
                debugToast(result.value)
                // The != true test also logs when the cause or its message is null; only a message
                // containing 404 skips logging.
                if (result.value.cause?.message?.contains("404") != true) {
                    // 404 responses are not reported
                    log(result.value, "Failed to get live tracking data")
                }
                result
            }

            // A status this build does not know gives no data; it is passed on as an error.
            is Either.Success -> result.value.toLiveTrackingData()?.let { Either.Success(it) }
                ?: Either.Error(LiveTrackingApiError.UnknownApiError(ApiError.FailedToParse(IllegalStateException("Unknown live tracking status ${result.value.status}"))))
        }
    }

    private suspend fun debugToast(it: LiveTrackingApiError) {
        // Does nothing unless the debug API preference is on.
        with(preferencesRepository.currentPreferences().isLiveTrackingDebugApiEnabled) {
            if (this) {
                // The toast is shown directly on the main thread; from any other thread it is
                // posted there with zero delay.
                if (isOnMainThread()) {
                    Toast.makeText(context, "Livetracking: $it", Toast.LENGTH_SHORT).show()
                } else {
                    ThreadUtils.getImplementation().postDelayedOnMainThread(
                        { Toast.makeText(context, "Livetracking: $it", Toast.LENGTH_SHORT).show() },
                        0L
                    )
                }
            }
        }
    }
}
