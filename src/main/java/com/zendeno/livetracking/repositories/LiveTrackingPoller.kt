/*
 * Polls the repository for one live track id as a channel flow running on the given dispatcher. It
 * emits the initial value first, then each successful result. The loop runs until the channel
 * closes: on Completed or DeliveryImpossible, a missing or non-positive update interval, a network
 * error, a server error without a positive interval, an unknown error, or logout. Between polls it
 * suspends for the interval supplied by the data or the server error. Terminal statuses are
 * reported to analytics with a success flag.
 */
package com.zendeno.livetracking.repositories

import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.livetracking.api.LiveTrackingApiError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

internal class LiveTrackingPoller(
    private val repository: LiveTrackingDataRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val itemId: ItemId,
    private val liveTrackId: String,
    private val initialValue: LiveTrackingData?,
    private val analytics: LiveTrackinPollerAnalytics,
    private val isLoggedIn: () -> Boolean
) :
    Poller<LiveTrackingData?> {
    override fun poll(): Flow<LiveTrackingData?> = channelFlow {
        // Emitted before any request, so collectors get a value at once, even if it is null.
        send(initialValue)
        while (!isClosedForSend) {
            // Closing here does not skip the request below. The check after the request then ends
            // the flow without emitting that result.
            if (isLoggedIn().not()) {
                close()
            }

            val poll = repository.getLiveTrackingData(liveTrackId)
            if (isClosedForSend) return@channelFlow
            when (poll) {
                is Either.Success -> {
                    send(poll.value)
                    when {
                        // The terminal value is sent before closing, so collectors see the final
                        // status. Completed logs true and DeliveryImpossible logs false.
                        poll.value?.status == LiveTrackingStatus.Completed -> {
                            Timber.d("Live Tracking Completed")
                            analytics.logLiveTrackingComplete(itemId, true)
                            close()
                        }

                        poll.value?.status == LiveTrackingStatus.DeliveryImpossible -> {
                            Timber.d("Live Tracking delivery impossible")
                            analytics.logLiveTrackingComplete(itemId, false)
                            close()
                        }

                        else -> {
                            val delayWindow = poll.value?.updateInterval
                            // Null data, a null interval, or zero or less closes the flow instead
                            // of polling again without a pause.
                            if (delayWindow != null && delayWindow > 0) {
                                Timber.d("Update interval : $delayWindow")
                                delay(delayWindow)
                            } else {
                                close()
                            }
                        }
                    }
                }

                is Either.Error -> {
                    when (val error = poll.value) {
                        // A network error closes the flow without sending null, so collectors keep
                        // the last value. Server and unknown errors send null first.
                        LiveTrackingApiError.NetworkError -> {
                            Timber.e("Live tracking network error")
                            close()
                        }

                        is LiveTrackingApiError.ServerError -> {
                            val interval = error.updateInterval
                            // No interval, or a zero or negative one, ends tracking.
                            if (interval == null || interval <= 0) {
                                Timber.e("Live tracking server error")
                                send(null)
                                close()
                            } else {
                                Timber.e(
                                    "Live tracking server error contained update interval: %s",
                                    interval
                                )
                                // The server asked for a retry, so nothing is emitted this round,
                                // and the loop polls again after the wait.
                                delay(interval)
                            }
                        }

                        is LiveTrackingApiError.UnknownApiError -> {
                            Timber.e("Live tracking unknown api error")
                            send(null)
                            close()
                        }
                    }
                }
            }
        }
    }.flowOn(dispatcher)
}
