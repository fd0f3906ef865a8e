/*
 * Exposes the repository's dialog flow as state held in viewModelScope, starting at null.
 * DialogFlow is a hand-written Flow that wraps each downstream collector in DialogCollector, which
 * maps every popup data item to a RetirementPopup and passes null through unchanged.
 */
package retirement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

internal class RetirementViewModel(
    retirementRepository: RetirementRepository
) : ViewModel() {

    /**
     * Until the upstream first emits, observers see null and show no popup.
     */
    val state = DialogFlow(retirementRepository.dialogFlow).stateIn(
        scope = viewModelScope,
        started = SharingStarted.c(),
        initialValue = null
    )

    private class DialogFlow(
        private val upstream: Flow<RetirementPopupData?>,
    ) : Flow<RetirementPopup?> {
        override suspend fun collect(collector: FlowCollector<RetirementPopup?>) {
            upstream.collect(DialogCollector(collector))
        }

        private class DialogCollector(
            private val downstream: FlowCollector<RetirementPopup?>,
        ) : FlowCollector<RetirementPopupData?> {
            override suspend fun emit(value: RetirementPopupData?) {
                downstream.emit(
                    value?.let {
                        // Every mapped value starts with reported set to false, whatever was shown
                        // before.
                        RetirementPopup(
                            title = it.title,
                            string = it.string,
                            linkTitle = it.linkTitle,
                            url = it.url,
                            reported = false
                        )
                    }
                )
            }
        }
    }
}
