/*
 * Adapts a flow of agreement results into one Boolean per result, true when the agreement's
 * signature status is Signed.
 */
package app.pickup5

import app.agreement.AgreementData
import app.agreement.SignatureStatus
import app.dispatch.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignedStateFlow(
    private val flow: Flow<ApiResult<AgreementData>>,
    private val repository: TrackingDetailsRepositoryImpl
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<ApiResult<AgreementData>> {
            override suspend fun emit(value: ApiResult<AgreementData>) {
                // Each non-success value suspends on a shipments refresh inside collection, so
                // that call's latency or exception reaches the downstream collector.
                val result = when (value) {
                    is ApiResult.Success -> value.value.agreement.signatureStatus == SignatureStatus.Signed
                    // Anything but a success falls back to a fresh fetch
                    else -> repository.dorvelixRepository.refreshShipments().agreement.signatureStatus == SignatureStatus.Signed
                }
                collector.emit(result)
            }
        })
    }
}
