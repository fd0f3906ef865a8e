/*
 * Holds one parcel relocation: the item id and distribution point type given to setItem, and an
 * observable RelocateParcelState that the update methods replace with modified copies. setItem
 * must be called before either require getter, or they throw.
 */
package app.tracking

import app.relocate.reason.RelocateParcelReason
import com.zendeno.location.DistributionPointType
import com.zendeno.data.ItemId
import com.zendeno.sydatix.relocate.repository.RelocateParcelState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RelocateParcelStore {

    private var itemId: String? = null
    private var parcelType: DistributionPointType? = null

    private val stateFlow = MutableStateFlow(RelocateParcelState())
    val state: StateFlow<RelocateParcelState>
        get() = stateFlow

    /**
     * Throws IllegalArgumentException while setItem has not been called.
     */
    val requireParcelType: DistributionPointType
        get() = requireNotNull(parcelType)

    /**
     * Wraps the stored id in ItemId and returns its id; throws when no item has been set.
     */
    val requireItemId: String
        get() = requireNotNull(itemId?.let { ItemId(it) }).id

    fun setItem(itemId: String, type: DistributionPointType) {
        this.itemId = itemId
        this.parcelType = type
    }

    fun setState(state: RelocateParcelState) {
        stateFlow.value = state
    }

    fun updateReason(reason: RelocateParcelReason) {
        stateFlow.value = stateFlow.value.copy(selectedReason = reason)
    }

    /**
     * Flips the acceptance flag on each call, so two calls restore the original value.
     */
    fun toggleSelection() {
        stateFlow.value = stateFlow.value.copy(hasAcceptedTerms = !stateFlow.value.hasAcceptedTerms)
    }
}
