/*
 * Turns each agreement result into a signed flag. A success is used as it is, and any other result
 * is replaced by the repository's latest agreement. The downstream collector then receives true
 * only when that agreement's status is Signed.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.common.either.Either
import com.zendeno.profile.dorvelix.repository.AgreementData
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.profile.dorvelix.repository.StatusType
import kotlinx.coroutines.flow.FlowCollector

internal class AgreementSignedCollector(private val collector: FlowCollector<Boolean>, private val model: TrackingDetailsModelImpl) :
    FlowCollector<Either<DorvelixError, AgreementData>> {
    override suspend fun emit(value: Either<DorvelixError, AgreementData>) {
        // Falls back to the repository's latest agreement when the emitted value is not a success
        val data = if (value is Either.Success<AgreementData>) {
            value.value
        } else {
            // The repository is queried again on every non-success emission.
            model.dorvelixRepository.latestAgreement()
        }
        // Any status other than Signed yields false.
        collector.emit(data.agreement.status == StatusType.Signed)
    }
}
