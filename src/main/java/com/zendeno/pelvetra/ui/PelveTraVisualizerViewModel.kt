/*
 * Turns the repository's image stream for one saved item into UI states, and restarts the load on
 * each retry. Every trigger cancels any running load, maps its responses to Loading, Images or
 * Error, and shares the latest state with all collectors.
 */
package com.zendeno.pelvetra.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.ItemId
import com.zendeno.pelvetra.PelveTraRepository
import com.zendeno.pelvetra.PelveTraResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

internal const val ITEM_ID = "item_id"
internal const val TOOLBAR_TITLE = "toolbar_title"

@HiltViewModel
class PelveTraVisualizerViewModel @Inject constructor(
    private val pelveTraRepository: PelveTraRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Throws at construction if the saved state holds no ItemId under ITEM_ID.
     */
    private val itemId: String = savedStateHandle.get<ItemId>(ITEM_ID)!!.id
    /**
     * The one-slot buffer lets tryEmit return without suspending; a retry that arrives while
     * another is still buffered is dropped.
     */
    private val retryTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Starts eagerly and replays one value, so a late collector first receives the most recent
     * state.
     */
    val state: Flow<State> = retryTrigger
        .onStart { emit(Unit) }
        .transformLatest { emitAll(getImagesById(itemId)) }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    private fun getImagesById(itemId: String): Flow<State> = pelveTraRepository.getImagesById(itemId)
        .map {
            when (it) {
                PelveTraResponse.Error -> State.Error
                is PelveTraResponse.Images -> State.Images(it.images)
            }
        }.onStart { emit(State.Loading) }
        // Keep already shown images when a later load fails
        .scan<State, State>(State.Loading) { previous, latest ->
            if (
                latest is State.Error &&
                previous is State.Images &&
                previous.images.isNotEmpty()
            ) {
                // Within one load, Images([a, b]) followed by Error stays Images([a, b]); a retry
                // restarts the scan from Loading.
                previous
            } else {
                latest
            }
        }

    fun retry() {
        retryTrigger.tryEmit(Unit)
    }
}
