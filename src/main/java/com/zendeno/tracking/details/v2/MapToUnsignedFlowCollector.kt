/*
 * Turns each upstream Either into a Boolean that reports whether the agreement status is Unsigned,
 * then emits it downstream.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.common.either.Either
import com.zendeno.profile.dorvelix.repository.AgreementData
import com.zendeno.profile.dorvelix.repository.StatusType
import kotlinx.coroutines.flow.FlowCollector

class MapToUnsignedFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val model: TrackingDetailsViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(itemMaybe: Any?) {
        // The cast throws ClassCastException for any value that is not an Either, including null.
        val either = itemMaybe as Either<*>
        // Falls back to fetching the latest agreement when the emitted value is not a success
        val agreementData: AgreementData =
            if (either is Either.Success<*>) {
                either.value as AgreementData
            } else {
                // This suspends on the repository call, so a non-success value delays the emitted
                // flag until the latest agreement is returned.
                model.dorvelixRepository.latestAgreement()
            }
        // Any status other than StatusType.Unsigned emits false.
        val unsigned: Boolean = agreementData.agreement.status == StatusType.Unsigned
        collector.emit(unsigned)
    }
}
