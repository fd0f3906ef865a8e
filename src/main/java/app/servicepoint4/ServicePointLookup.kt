/*
 * Turns the latest service point and country code selection into a flow of statuses. Each pair
 * held in the state flow is looked up once in the repository, and null results are dropped.
 */
package app.servicepoint4

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import location.ServicePointRepository

class ServicePointLookup(
    private val mapRepository: ServicePointRepository,
) {
    private val pairState = MutableStateFlow<Pair<String, String>?>(null)

    // Each selection resolves to the first status the repository emits for it.
    private val lookupResults = pairState.filterNotNull().map { (servicePointInfo, countryCode) ->
        mapRepository.observeServicePointStatus(servicePointInfo, countryCode).first()
    }.filterNotNull()

    fun getLookupResults() = lookupResults

    fun selectServicePoint(servicePointInfo: String, countryCode: String) {
        // Selecting a pair equal to the current one emits nothing new, because a state flow skips
        // equal values.
        pairState.value = servicePointInfo to countryCode
    }
}
