package com.zendeno.flex.repositories

import app.delivery.instruction.FlexShipmentRepository
import app.delivery.instruction.ServicePointChecks
import app.dispatch.ApiResult
import com.zendeno.flex.repositories.PendingPaymentError.FailedToVerify
import com.zendeno.flex.repositories.PendingPaymentError.FlexApiError
import com.zendeno.flex.repositories.PendingPaymentError.PollingTimeout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import logging.ErrorLogger

/**
 * Polls for and verifies a pending Flex payment.
 *
 * Clients should collect the returned Flow of this pollers' [pendingPaymentFlow] which then starts and completes the
 * verification. The polling happens automatically and should not be handled by the client of this class.
 *
 * Attempts to verify that a pending flex payment has been processed and the shipment has been updated.
 * Waits a certain amount of time before emitting a [PendingPaymentError.PollingTimeout] failure and completing
 * the Flow if not verified.
 *
 * @param latestPaymentHref A link to fetch the latest shipment status and data
 * @param repository An injectable [FlexShipmentRepository] enabling us to fetch data via API calls
 * @param dispatcher The dispatcher the polling runs on
 */
internal class PendingPaymentPoller(
    private val latestPaymentHref: String,
    private val repository: FlexShipmentRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Emits successfully verified state or error states and completes. Also handles polling internally.
     *
     * Will start polling after first collection. There is no need for clients to subscribe to this flow
     * more than once since polling is done within this flow.
     */
    public fun pendingPaymentFlow(): Flow<ApiResult<Unit>> = channelFlow {

        // Sends the result and closes the channel, unless the channel is already closed.
        suspend fun sendAndClose(result: ApiResult<Unit>) {
            // Sending on a closed channel throws, so the check keeps a late result from failing
            // after the flow already ended.
            if (!isClosedForSend) {
                send(result)
                // Closing completes the flow for the collector after the single result.
                close()
            }
        }

        // Allows us to recursively poll for a certain amount of time before emitting a timeout failure.
        tailrec suspend fun poll(count: Int) {
            // Only poll if the downstream is open.
            // Meaning even if something else has closed the channel we don't continue polling
            if (!isClosedForSend) {
                // Each call may make two network requests: the status, then the shipment when not
                // loading.
                val flexStatus = checkStatus()
                when (flexStatus) {
                    is ApiResult.Success -> when (flexStatus.value) {
                        // Still loading, keep polling!
                        RepositoryState.Loading -> {
                            // Loading at counts 1 to 6 waits and retries; Loading at count 7 times
                            // out. That is at most 7 status checks and 6 × 5000 ms = 30 s of
                            // delay, plus request time.
                            if (count in 1..6) {
                                ErrorLogger.logInfo("verifyPendingPayment : $count ")
                                // All good. Delay & continue polling.
                                delay(5000L)
                                // The recursive call is in tail position, so tailrec turns it into
                                // a loop and the stack does not grow with attempts.
                                poll(count + 1)
                            } else {
                                // Timeout is sent only after the last Loading answer, never while
                                // a request is in flight.
                                sendAndClose(ApiResult.Failure(PollingTimeout)) // Polling attempts exhausted. Closing flow.
                            }
                        }

                        // All good! Stop polling. Send success and close the Flow.
                        RepositoryState.Idle -> {
                            // Idle is returned only after the shipment was fetched and has an
                            // address value.
                            sendAndClose(ApiResult.Success(Unit))
                        }
                    }
                    is ApiResult.Failure -> {
                        // Something went wrong. Stop polling. Send failure and close the Flow.
                        sendAndClose(ApiResult.Failure(flexStatus.error))
                    }
                }
            }
        }

        // Start polling from the beginning
        poll(1)
    }.flowOn(dispatcher)

    /**
     * Maps the remote state to Loading, Idle or a Failure; the poll loop decides whether to retry.
     */
    private suspend fun checkStatus(): ApiResult<RepositoryState> {
        // Any failure from either request is wrapped as FlexApiError, so callers can tell API
        // errors apart from PollingTimeout and FailedToVerify.
        return when (val pickUpStatus = repository.requestShipmentStatus(latestPaymentHref)) {
            is ApiResult.Success -> {

                when {
                    // Still loading
                    ServicePointChecks.isServicePointApplicable(pickUpStatus.value) -> {
                        // A service point still counts as applicable, so the payment is treated as
                        // not yet processed.
                        ApiResult.Success(RepositoryState.Loading)
                    }

                    // Done. Attempt to verify that it all went well.
                    else -> {
                        // The shipment link comes from the status response, so this request is
                        // made only after a successful status call.
                        when (val shipment =
                            repository.requestShipmentById(pickUpStatus.value.links.shipment.href)) {
                            is ApiResult.Success -> {
                                // Shipment fetched. Verify that it was updated.
                                if (ServicePointChecks.hasAddressValue(shipment.value)) {
                                    // All good!
                                    ApiResult.Success(RepositoryState.Idle)
                                } else {
                                    // Shipment was not updated as expected.
                                    ApiResult.Failure(FailedToVerify)
                                }
                            }

                            // Api call failed
                            is ApiResult.Failure -> ApiResult.Failure(FlexApiError(shipment.error))
                        }

                    }
                }

            }

            // Api call failed
            is ApiResult.Failure -> ApiResult.Failure(FlexApiError(pickUpStatus.error))
        }
    }

}
