/*
 * Turns the currently selected item into an observable view state that holds its return code.
 * selectItem pushes the id into a replaying shared flow, and state restarts a repository query for
 * each new id and wraps each result in ReturnCodeViewState.
 */
package app.returncode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.SupportedCountry
import app.delivery3.OutgoingCodeType
import app.settings3.SettingsStore
import com.zendeno.data.ItemId
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import repository.ReturnCodeSource

class ReturnCodeViewModel(
    private val returnCodeRepository: ReturnCodeSource,
    private val commonPreferences: SettingsStore
) : ViewModel() {

    private var selectedItemId: ItemId? = null
    /**
     * A replay of 1 keeps the latest id for the eagerly started state and for late collectors.
     * With no extra buffer, DROP_OLDEST lets emit overwrite an id that has not been consumed
     * instead of suspending.
     */
    private val channel = MutableSharedFlow<ItemId?>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun selectItem(itemId: ItemId) {
        viewModelScope.launch {
            selectedItemId = itemId
            channel.emit(itemId)
        }
    }

    /**
     * transformLatest cancels the query for the previous id when a new one arrives, and a null id
     * produces a state with no item.
     */
    val state = channel.transformLatest { itemId ->
        val codeFlow: Flow<ReturnCodeItem?> = itemId?.let {
            buildCodeFlow(itemId = it)
        } ?: flowOf(null)

        emitAll(codeFlow)
    }.map {
        ReturnCodeViewState(
            returnCodeItem = it
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ReturnCodeViewState(
            returnCodeItem = null,
        )
    )

    private fun buildCodeFlow(itemId: ItemId): Flow<ReturnCodeItem> {
        // Finland profiles get a barcode and every other profile gets a QR code. The profile is
        // read once per query, so a change applies on the next selection.
        val outgoingCodeType = when (commonPreferences.getUserProfile()) {
            SupportedCountry.Finland -> OutgoingCodeType.BARCODE
            else -> OutgoingCodeType.QR_CODE
        }
        return returnCodeRepository
            .selectReturnCode(itemId = itemId)
            .mapNotNull { returnCode ->
                returnCode!!.toReturnCodeItem(outgoingCodeType)
            }
    }
}
