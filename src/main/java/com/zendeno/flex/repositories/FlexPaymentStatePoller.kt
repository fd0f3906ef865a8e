/*
 * Polls a payment endpoint until the payment is confirmed, fails, or stays pending too long, and
 * emits exactly one outcome. poll builds a channelFlow whose loop first fetches the pending
 * payment and, once it is no longer pending, fetches its delivery instructions. Every terminal
 * case goes through sendAndClose, which closes the channel so that the isClosedForSend check ends
 * the loop. Requests run on the injected dispatcher, which is IO by default.
 */
package com.zendeno.flex.repositories

import com.zendeno.common.either.Either
import apiservice.RemoteCompletePaymentDeliveryInstructions
import apiservice.RemotePendingPaymentResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

private const val TIMEOUT_MILLIS = 5000L
/**
 * With attemptNo limited to 1 until 7, there are at most seven pending fetches and six delays,
 * about 30 seconds of waiting.
 */
private const val MAX_VERIFY_PAYMENT_ATTEMPTS = 7

/**
 * Polls Flex server to verify that a pending payment process has been completed. This is
 * achieved by fetching pending payment instructions and corresponding delivery instructions.
 */
internal class FlexPaymentStatePoller(
    private val latestPaymentHref: String,
    private val repository: FlexRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    fun poll(): Flow<Either<PendingPaymentError, Unit>> = channelFlow {
        /**
         * Note: In this flow [TIMEOUT_MILLIS] actually represents the delay between requests of [MAX_VERIFY_PAYMENT_ATTEMPTS]
         */
        var attemptNo = 1
        while (!isClosedForSend) {
            val latestVerifyAttempt: Either<PendingPaymentError, PendingPaymentResult> =
                when (val pendingPayment = repository.getVerifyPendingPayment(latestPaymentHref)) {
                    is Either.Error   -> Either.Error(PendingPaymentError.FlexApiError(pendingPayment.value))
                    is Either.Success -> if (pendingPayment.value.isPending) {
                        Either.Success(PendingPaymentResult.Pending)
                    } else {
                        // The delivery-instruction href comes from the pending response's links,
                        // so this second request is made only after pending is false.
                        when (val completeVerifyAttempt = repository.getVerifyCompletePaymentDeliveryInstructions(pendingPayment.value._links.deliveryInstruction.href)) {
                            is Either.Error   -> Either.Error(PendingPaymentError.FlexApiError(completeVerifyAttempt.value))
                            is Either.Success -> if (completeVerifyAttempt.value.isDone) {
                                Either.Success(PendingPaymentResult.Done)
                            } else {
                                // A delivery response that lacks a completed-payment link counts
                                // as a verification failure rather than a reason to retry.
                                Either.Error(PendingPaymentError.FailedToVerify)
                            }
                        }
                    }
                }

            when (latestVerifyAttempt) {
                is Either.Error   -> sendAndClose(Either.Error(latestVerifyAttempt.value))
                is Either.Success -> when (latestVerifyAttempt.value) {
                    // For example, a pending reply on attempt 6 increments attemptNo to 7 and
                    // waits, while a pending reply on attempt 7 emits PollingTimeout.
                    PendingPaymentResult.Pending -> if (attemptNo in (1 until MAX_VERIFY_PAYMENT_ATTEMPTS)) {
                        Timber.v("verifyPendingPayment : $attemptNo ")
                        ++attemptNo
                        delay(TIMEOUT_MILLIS)
                    } else {
                        sendAndClose(Either.Error(PendingPaymentError.PollingTimeout))
                    }
                    PendingPaymentResult.Done    -> sendAndClose(Either.Success(Unit))
                }
            }
        }
    }.flowOn(dispatcher)

    private suspend fun ProducerScope<Either<PendingPaymentError, Unit>>.sendAndClose(either: Either<PendingPaymentError, Unit>) {
        // The guard prevents a second send after close, and the close makes the loop condition
        // stop further polling.
        if (!isClosedForSend) {
            send(either)
            close()
        }
    }
}

/**
 * Any state that maps to NotApplicable is treated as finished, and every other state is treated as
 * still pending.
 */
private val RemotePendingPaymentResponse.isPending: Boolean
    get() = PendingPaymentState.fromFieldName(state) != PendingPaymentState.NotApplicable

private val RemoteCompletePaymentDeliveryInstructions.isDone: Boolean
    get() = _links.completedPayment != null
