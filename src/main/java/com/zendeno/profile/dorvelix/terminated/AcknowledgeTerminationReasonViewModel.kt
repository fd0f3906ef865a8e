/*
 * Acknowledges a terminated agreement and then re-collects agreements, all inside one coroutine in
 * the view model's scope.
 */
package com.zendeno.profile.dorvelix.terminated

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.isSuccess
import com.zendeno.profile.dorvelix.DorvelixAnalytics
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
internal class AcknowledgeTerminationReasonViewModel @Inject constructor(
    private val dorvelixRepository: DorvelixRepository
) : ViewModel() {
    fun acknowledgementTerminationReason() {
        viewModelScope.launch {
            // A failed acknowledgement is only logged to analytics; the agreements collection
            // below still runs in both cases.
            if (!dorvelixRepository.acknowledgeTerminatedAgreement().isSuccess()) {
                DorvelixAnalytics.logAcknowledgeAgreementTerminationFailed()
            }

            // Suspends until the flow completes, and is cancelled with viewModelScope when the
            // view model is cleared.
            dorvelixRepository.agreements().collect(collector = AgreementCollector)
        }
    }
}
