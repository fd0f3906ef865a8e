/*
 * Turns an item id into screen state. setItemId and refresh push ids into a replaying shared flow.
 * Each id switches to that item's return-code stream from the repository, and stateFlow exposes
 * the latest result. A null id yields a state without an item.
 */
package com.zendeno.tracking.returncode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.ItemId
import com.zendeno.tracking.returncode.repository.ReturnCodeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class ReturnCodeViewModel @Inject constructor(
  private val returnCodeRepository: ReturnCodeRepository
) : ViewModel() {

  private var itemId: ItemId? = null
  /**
   * With a replay of one, late collectors get the latest id, and DROP_OLDEST means emit never
   * suspends.
   */
  private val itemIdFlow = MutableSharedFlow<ItemId?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  /**
   * transformLatest cancels the previous observation whenever any id arrives, even the same one
   * again.
   */
  internal val returnCodeFlow: Flow<ReturnCodeItem?> = itemIdFlow.transformLatest { id ->
    if (id != null) emitAll(observeReturnCode(id))
    else emitAll(flowOf(null))
  }
  /**
   * Eagerly starts collecting in viewModelScope at once, so the state has a null item until the
   * first id flows through.
   */
  val stateFlow = returnCodeFlow
    .map { data -> ReturnCodeViewState(returnCodeItem = data) }
    .stateIn(viewModelScope, SharingStarted.Eagerly, ReturnCodeViewState(returnCodeItem = null))

  private fun observeReturnCode(itemId: ItemId): Flow<ReturnCodeItem?> {
    return returnCodeRepository.returnCodeDataFlow(itemId).transform { data -> data!!.toReturnCodeItem()?.let { emit(it) } }
  }

  /**
   * Throws until setItemId's coroutine has stored the id.
   */
  internal fun getItemId(): ItemId = requireNotNull(itemId)

  fun setItemId(itemId: ItemId) {
    viewModelScope.launch {
      this@ReturnCodeViewModel.itemId = itemId
      itemIdFlow.emit(itemId)
    }
  }

  fun refresh() {
    viewModelScope.launch {
      // A shared flow does not skip equal values, so this restarts the observation. Before
      // setItemId it emits null.
      itemIdFlow.emit(itemId)
    }
  }
}
