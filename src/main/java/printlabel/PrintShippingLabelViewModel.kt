/*
 * Drives the print-label screen. loadShippingLabel fetches label data through the repository and
 * publishes it, while a status flow tracks loading. Both flows are merged with the consent check
 * into one view state for the UI, and an SMS helper opens a messaging intent.
 */
package printlabel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.TrackingAnalytics
import app.core.IntentUtils
import app.core.LinkUtils
import app.dispatch.ApiResult
import app.errorreporting.ErrorReporter
import preferences.MockALQSetting
import app.preferences.OrderService
import resources2.R
import com.zendeno.data.PrintShippingLabelData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.config3.ConsentManager

class PrintShippingLabelViewModel(
    private val printShippingLabelRepository: PrintShippingLabelRepository,
    private val preferencesRepository: OrderService,
    private val featureToggleRepository: ConsentManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Must be present in the saved state under this key, or construction throws.
     */
    private var shippingLabelData = savedStateHandle.get<PrintShippingLabelData>("extra_print_shipping_label_data")!!

    private val stateFlow = MutableStateFlow<PrintShippingLabelState>(PrintShippingLabelState.Idle)
    private val printAtHomeFlow = MutableStateFlow<String?>(null)

    /**
     * Recomputed whenever either flow emits, and isPreferencesAllowed is re-read on each emission.
     * The lambda's shippingLabelData is the fetched string, not the field. Collection stops when
     * no subscriber remains.
     */
    val viewState = combine(
        stateFlow,
        printAtHomeFlow
    ) { state, shippingLabelData ->
        PrintShippingLabelViewState(
            state = state,
            shippingLabelData = shippingLabelData,
            printAtHomeEnabled = featureToggleRepository.isPreferencesAllowed()
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        PrintShippingLabelViewState()
    )

    fun loadShippingLabel() {
        viewModelScope.launch {
            // Tracking uses the shipment id, while the request below uses the outgoing code or the
            // mocked reference.
            TrackingAnalytics.trackPrintLabelAtHome(shippingLabelData.shipmentId)
            val mockALQSetting: MockALQSetting = preferencesRepository.readData()

            // A mocked reference from the preferences replaces the outgoing code when enabled
            val shipmentId = when (mockALQSetting.mockALQReference) {
                true -> mockALQSetting.mockedALQReference
                false -> shippingLabelData.outgoingCode
            }

            // Set only after the preferences read, so Loading covers just the fetch.
            stateFlow.value = PrintShippingLabelState.Loading

            when (val result = printShippingLabelRepository.fetchShippingLabel(shipmentId)) {
                is ApiResult.Success -> {
                    printAtHomeFlow.emit(result.value)
                    stateFlow.value = PrintShippingLabelState.Idle
                }

                is ApiResult.Failure -> {
                    ErrorReporter.instance.log2(result.error.message)
                    // On failure the previous label string stays in printAtHomeFlow, and only the
                    // status returns to Idle.
                    stateFlow.value = PrintShippingLabelState.Idle
                }
            }
        }
    }

    /**
     * Builds the tracking message from the localized text and shipment id, then starts an SMS
     * intent; it leaves the view state untouched.
     */
    fun shareShippingLabelViaSms(context: Context, shipmentId: String) {
        val message = context.getString(R.string.sysaLor_shareParcelSMS_text)
        val url = LinkUtils.buildTrackingMessage(message, shipmentId)
        context.startActivity(IntentUtils.createSmsIntent(url))
    }
}
