/*
 * Loads the service point for a drop-off item once, when the view model is created, and exposes it
 * to the screen as a flow. The item id and type come lazily from the saved-state entry that
 * intentData reads. The init coroutine forces them, gets a repository from the provider, queries
 * it and pushes the result into a state flow. Collectors see nothing until that result arrives,
 * because the starting null is filtered out.
 */
package com.zendeno.sydatix.ui.error

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.common.data.toDistributionPointType
import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@HiltViewModel
class DidNotFitViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val sydaTixSupportRepositoryProvider: SydaTixSupportRepositoryProvider,
) : ViewModel() {

    /**
     * Resolved on first use inside the init coroutine; a missing "extra_sydatix_data" entry throws
     * there, not at construction.
     */
    private val intentData by lazy { savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!! }

    /**
     * Both lazies read through intentData, so whichever is touched first also triggers the
     * saved-state lookup.
     */
    private val itemIdLazy = lazy<ItemId> {
        intentData.itemId
    }

    private val itemId by itemIdLazy

    private val sydaTixTypeLazy = lazy<SydaTixType> {
        intentData.sydaTixType
    }

    private val sydaTixType by sydaTixTypeLazy

    private val mutableServicePointInfo = MutableStateFlow<ServicePointInfo?>(null)
    /**
     * A StateFlow keeps its latest value, so a collector that subscribes after the emit still
     * receives the loaded info.
     */
    val servicePointInfoFlow: Flow<ServicePointInfo> = mutableServicePointInfo.asStateFlow().filterNotNull()

    init {
        viewModelScope.launch {
            val repository = sydaTixSupportRepositoryProvider.getSupportRepository()
            val servicePointInfo = repository.getServicePointForDropOffItem(
                itemId = itemId.id,
                distributionPointType = sydaTixType.toDistributionPointType(),
            )
            mutableServicePointInfo.emit(servicePointInfo)
        }
    }
}
