/*
 * Polls a tracking source for one live track and streams each parcel snapshot as a flow, starting
 * with the state already known. The producer loop fetches by liveTrackId, emits each successful
 * result, and then uses its status or interval to choose between ending and waiting; final
 * outcomes are also reported to analytics under itemId. The loop runs until a branch closes the
 * channel or the login check fails.
 */
package livetracking

import com.zendeno.livetracking.api.LiveTrackingApiError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds only constructor inputs, so each trackUpdates call starts its own polling loop from
 * trackingState.
 */
internal class LiveTrackingUpdates(
    private val repository: TrackingApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.b(),
    private val itemId: String,
    private val liveTrackId: String,
    private val trackingState: LiveTrackingData?,
    private val analytics: ParcelApi,
    private val isLoggedIn: () -> Boolean,
) {

    /**
     * Collectors get null after an unknown error or a server error without a positive interval,
     * while a network error ends the flow without emitting null.
     */
    fun trackUpdates(): Flow<LiveTrackingData?> {
        return channelFlow {
            // The cached state goes out before any fetch, so collectors get a value even if the
            // first fetch fails.
            send(trackingState)
            // Keeps polling until one of the branches closes the channel.
            while (isClosedForSend.not()) {
                // Closing here does not skip the fetch below; the closed check right after that
                // fetch then ends the producer.
                if (isLoggedIn().not()) close()
                // Returning once closed avoids calling send on a closed channel, which would throw
                // ClosedSendChannelException.
                repository.fetchParcelInfo(liveTrackId).also { if (isClosedForSend) return@channelFlow }
                    .fold(
                        success = {
                            send(it)
                            when {
                                // The snapshot is sent before this check, so a final state still
                                // reaches collectors before the flow ends.
                                it?.status == ParcelStatus.Completed -> {
                                    ib0.a_2.a.a("Live Tracking Completed")
                                    // Completed reports true to analytics, and DeliveryImpossible
                                    // reports false.
                                    analytics.fetchParcelDetails(itemId, true)
                                    close()
                                }
                                it?.status == ParcelStatus.DeliveryImpossible -> {
                                    ib0.a_2.a.a("Live Tracking delivery impossible")
                                    analytics.fetchParcelDetails(itemId, false)
                                    close()
                                }
                                // A positive interval keeps polling; for example, 5000 waits 5000
                                // ms before the next fetch.
                                it?.updateInterval != null && it.updateInterval > 0L -> {
                                    ib0.a_2.a.a("Update interval : ${it!!.updateInterval!!}")
                                    delay(it.updateInterval!!)
                                }
                                else -> {
                                    // Null snapshots and missing or non-positive intervals end
                                    // tracking once the snapshot has been sent.
                                    close()
                                }
                            }
                        },
                        failure = {
                            when (it) {
                                is LiveTrackingApiError.UnknownApiError -> {
                                    ib0.a_2.a.b("Live tracking unknown api error")
                                    send(null)
                                    close()
                                }
                                is LiveTrackingApiError.ServerError -> {
                                    // With no interval, or a zero or negative one, the error ends tracking;
                                    // with a positive one the loop waits that long and fetches again.
                                    if (it.updateInterval == null || it.updateInterval <= 0) {
                                        ib0.a_2.a.b("Live tracking server error")
                                        send(null)
                                        close()
                                    } else {
                                        ib0.a_2.a.b(
                                            "Live tracking server error contained update interval: %s",
                                            it.updateInterval
                                        )
                                        // For example, an interval of 3000 waits 3000 ms, then
                                        // fetches again without emitting anything for this error.
                                        delay(it.updateInterval)
                                    }
                                }
                                LiveTrackingApiError.NetworkError -> {
                                    ib0.a_2.a.b("Live tracking network error")
                                    // Because nothing is sent here, collectors keep the last
                                    // emitted value when the flow completes.
                                    close()
                                }
                            }
                        },
                    )
            }
        }.flowOn(dispatcher)
    }
}
