/*
 * Collects every API result a flow emits and logs the same fixed message for each one, without
 * reading the result itself.
 */
package app.dorvelix.ui2

import api.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

internal object AgreementFetchedCollector : FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) =
        onAgreementFetched(result = value)

    private suspend fun onAgreementFetched(result: ApiResult<*>) {
        ErrorLogger.log("fetched agreement")
    }
}
