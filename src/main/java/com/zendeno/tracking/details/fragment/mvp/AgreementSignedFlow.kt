/*
 * Exposes an agreement result flow as a cold Boolean flow. Each collect call starts a new
 * collection of the upstream flow and routes every value through an AgreementSignedCollector,
 * which shares the model for its fallback lookup.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.common.either.Either
import com.zendeno.profile.dorvelix.repository.AgreementData
import com.zendeno.profile.dorvelix.repository.DorvelixError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted agreement result to whether the agreement is signed.
 */
internal class AgreementSignedFlow(
    private val flow: Flow<Either<DorvelixError, AgreementData>>,
    private val model: TrackingDetailsModelImpl
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(AgreementSignedCollector(collector, model))
    }
}
