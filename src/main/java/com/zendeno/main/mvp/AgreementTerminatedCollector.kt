/*
 * Adapts a flow of agreement results into a flow of terminations: each success passes on its
 * agreement's termination, which may be null, and each error is turned into null.
 */
package com.zendeno.main.mvp

import com.zendeno.common.either.Either
import com.zendeno.profile.dorvelix.repository.AgreementData
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.profile.dorvelix.repository.Terminated
import kotlinx.coroutines.flow.FlowCollector

internal class AgreementTerminatedCollector(
    private val collector: FlowCollector<Terminated?>
) : FlowCollector<Either<DorvelixError, AgreementData>> {
    override suspend fun emit(value: Either<DorvelixError, AgreementData>) {
        when (value) {
            is Either.Error -> {
                // An error emits null rather than failing the downstream flow.
                collector.emit(null)
            }
            is Either.Success -> {
                collector.emit(value.value.terminated)
            }
        }
    }
}
