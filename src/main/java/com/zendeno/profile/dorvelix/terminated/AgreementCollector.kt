/*
 * Flow collector that discards each agreement result and only writes one verbose log line per
 * emission.
 */
package com.zendeno.profile.dorvelix.terminated

import com.zendeno.common.either.Either
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal object AgreementCollector : FlowCollector<Either<*, *>> {
    override suspend fun emit(value: Either<*, *>) {
        Timber.v("fetched agreement")
    }
}
