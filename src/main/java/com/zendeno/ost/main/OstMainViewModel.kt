/*
 * Tells the UI whether to open the shopping cart on its own, by joining a local open-cart flag,
 * whether the cart has items, and whether items came from order history into one boolean StateFlow
 * shared from creation. The flag starts true only when preferences hold no cart in progress.
 * onOpenShoppingCart clears both flags. Once a cart that had items turns empty, the flag is set
 * again.
 */
package com.zendeno.ost.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.ost.common.preferences.OstPreferences
import com.zendeno.ost.common.stateholder.OstStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class OstMainViewModel @Inject constructor(
    ostPreferences: OstPreferences,
    private val stateHolder: OstStateHolder,
) : ViewModel() {

    private var wasCartNonEmpty = false

    private val openCartState = MutableStateFlow(
        ostPreferences.cartIdInProgress == null
    )

    /**
     * && binds before ||, so order history alone gives true; otherwise the flag and a non-empty
     * cart (a null cart counts as empty) are both needed.
     */
    val shouldHaveOpenedShoppingCartOnFirstItem: StateFlow<Boolean> = combine(
        openCartState,
        stateHolder.ostCartFlow.map { it?.items?.isNotEmpty() ?: false }.onEach {
            if (it) {
                wasCartNonEmpty = true
            } else if (wasCartNonEmpty) {
                openCartState.value = true
            }
        },
        stateHolder.hasAddedItemsFromOrderHistoryFlow,
    ) { openCart, isCartNonEmpty, hasAddedItemsFromOrderHistory ->
        openCart && isCartNonEmpty || hasAddedItemsFromOrderHistory
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun onOpenShoppingCart() {
        stateHolder.setHasAddedItemsFromOrderHistory(false)

        openCartState.value = false
    }
}
