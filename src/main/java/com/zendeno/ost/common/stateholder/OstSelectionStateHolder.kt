/*
 * Holds the in-memory state of a shipping flow: destination, selected product, addresses, customs
 * declaration, cart, invoice, reference, order id and UI flags. Each value lives in its own
 * MutableStateFlow, and callers change it only through the setters, reading it either as a
 * snapshot or as a Flow. The selected product is kept in two slots, one for Sweden and one for
 * Denmark. The user profile from SettingsStore decides which slot the generic getters return. The
 * selected cart item is derived by combining the selected-item id with the cart.
 */
package com.zendeno.ost.common.stateholder

import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstInvoiceInfo
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSelectedProduct
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.settings3.SettingsStore

class OstSelectionStateHolder(
    private val commonPreferences: SettingsStore,
) {
    /**
     * Each state field is a MutableStateFlow exposed as a plain Flow, so collectors cannot write
     * to it. StateFlow skips values equal to the current one, so setting an unchanged value does
     * not re-emit.
     */
    private val destinationCountryState = MutableStateFlow<OstCountry?>(null)
    private val destinationCountryFlow: Flow<OstCountry?> = destinationCountryState
    private val seSelectedProductState = MutableStateFlow<OstSelectedProduct<*>?>(null)
    private val seSelectedProductFlow: Flow<OstSelectedProduct<*>?> = seSelectedProductState
    private val dkSelectedProductState = MutableStateFlow<OstSelectedProduct<*>?>(null)
    private val dkSelectedProductFlow: Flow<OstSelectedProduct<*>?> = dkSelectedProductState
    private val pickupAddressState = MutableStateFlow<OstAddress?>(null)
    private val deliveryAddressState = MutableStateFlow<OstAddress?>(null)
    private val customsDeclarationState = MutableStateFlow<CustomsDeclaration?>(null)
    private val cartState = MutableStateFlow<OstCart?>(null)
    private val cartFlow: Flow<OstCart?> = cartState
    private val loadingState = MutableStateFlow(false)
    private val loadingFlow: Flow<Boolean> = loadingState
    private val invoiceInfoState = MutableStateFlow<OstInvoiceInfo?>(null)
    private val invoiceInfoFlow: Flow<OstInvoiceInfo?> = invoiceInfoState
    private val confirmedState = MutableStateFlow(false)
    private val confirmedFlow: Flow<Boolean> = confirmedState
    private val referenceState = MutableStateFlow<String?>(null)
    private val referenceFlow: Flow<String?> = referenceState
    /**
     * The whole set is replaced on every update rather than changed in place, so each change
     * produces a new StateFlow value.
     */
    private val itemsToDeleteState = MutableStateFlow<Set<Any?>>(setOf())
    private val itemsToDeleteFlow: Flow<Set<Any?>> = itemsToDeleteState
    private val selectedItemIdState = MutableStateFlow<OstSelectedItemId?>(null)
    /**
     * This one is typed as StateFlow, so callers can read its current value as well as collect it.
     */
    private val selectedItemIdFlow: StateFlow<OstSelectedItemId?> = selectedItemIdState
    private val orderIdState = MutableStateFlow<String?>(null)
    private val orderIdFlow: Flow<String?> = orderIdState

    fun setCustomsDeclaration(declaration: CustomsDeclaration?) {
        customsDeclarationState.value = declaration
    }

    fun getCustomsDeclaration(): CustomsDeclaration? = customsDeclarationState.value

    fun setDestinationCountry(destinationCountry: OstCountry) {
        destinationCountryState.value = destinationCountry
    }

    fun getDestinationCountryFlow(): Flow<OstCountry?> = destinationCountryFlow

    fun getConfirmedFlow(): Flow<Boolean> = confirmedFlow

    fun setConfirmed(value: Boolean) {
        confirmedState.value = value
    }

    fun getLoadingFlow(): Flow<Boolean> = loadingFlow

    fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    fun getInvoiceInfo(): OstInvoiceInfo? = invoiceInfoState.value

    fun setInvoiceInfo(invoiceInfo: OstInvoiceInfo?) {
        invoiceInfoState.value = invoiceInfo
    }

    fun getItemsToDeleteFlow(): Flow<Set<Any?>> = itemsToDeleteFlow

    fun setItemsToDelete(itemsToDelete: Set<Any?>) {
        itemsToDeleteState.value = itemsToDelete
    }

    fun getCart(): OstCart? = cartState.value

    fun getCartFlow(): Flow<OstCart?> = cartFlow

    fun setCart(cart: OstCart?) {
        cartState.value = cart
    }

    /**
     * Precondition: a Denmark Package selection must already be set. If the slot is null or holds
     * another kind of product, the cast throws. The copied product goes through setSelectedProduct
     * and lands back in the Denmark slot.
     */
    fun setCustomServicePoint(customServicePoint: OstDkSelectedProduct.Package.CustomServicePoint) {
        val selectedProduct = getDkSelectedProduct()
        setSelectedProduct((selectedProduct as OstDkSelectedProduct.Package).copy(customServicePoint = customServicePoint))
    }

    fun setDeliveryAddress(address: OstAddress?) {
        deliveryAddressState.value = address
    }

    fun getDeliveryAddress(): OstAddress? = deliveryAddressState.value

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getSelectedCartItemFlow(): Flow<OstCartItem<*>?> = selectedItemIdFlow.flatMapLatest {
        when (it) {
            is OstSelectedItemId.CartItem -> cartItemFlow(it.cartItemId)
            else -> flowOf(null)
        }
    }

    fun setSelectedItemId(cartItemId: OstSelectedItemId?) {
        selectedItemIdState.value = cartItemId
    }

    /**
     * The cast holds because setSelectedProduct stores only OstDkSelectedProduct values in this
     * slot.
     */
    fun getDkSelectedProduct(): OstDkSelectedProduct? = dkSelectedProductState.value as OstDkSelectedProduct?

    fun getDkSelectedProductFlow(): Flow<OstSelectedProduct<*>?> = dkSelectedProductFlow

    fun getSelectedItemIdFlow(): StateFlow<OstSelectedItemId?> = selectedItemIdFlow

    fun getOrderIdFlow(): Flow<String?> = orderIdFlow

    fun setOrderId(orderId: String) {
        orderIdState.value = orderId
    }

    /**
     * Routes by runtime type: a Sweden product goes to the Sweden slot and a Denmark product to
     * the Denmark slot. Setting one slot leaves the other slot untouched. Any other type throws.
     * Null clears both slots.
     */
    fun setSelectedProduct(selectedProduct: OstSelectedProduct<*>?) {
        if (selectedProduct != null) {
            if (selectedProduct is OstSeSelectedProduct) {
                seSelectedProductState.value = selectedProduct
            } else if (selectedProduct is OstDkSelectedProduct) {
                dkSelectedProductState.value = selectedProduct
            } else {
                throw IllegalArgumentException("class supported: $selectedProduct")
            }
        } else {
            seSelectedProductState.value = null
            dkSelectedProductState.value = null
        }
    }

    // The user's country decides which market's selection applies.
    fun getSelectedProduct(): OstSelectedProduct<*>? {
        // The profile is read on every call, so the result follows the profile's current country.
        // A profile that is neither Sweden nor Denmark throws.
        return if (commonPreferences.getUserProfile().isSweden) {
            seSelectedProductState.value
        } else if (commonPreferences.getUserProfile().isDenmark) {
            dkSelectedProductState.value
        } else {
            throw IllegalStateException("Country not supported: ${commonPreferences.getUserProfile()}")
        }
    }

    /**
     * The slot is chosen once, when this is called. If the profile changes later, the returned
     * flow keeps following the slot chosen at that time.
     */
    fun getSelectedProductFlow(): Flow<OstSelectedProduct<*>?> {
        return if (commonPreferences.getUserProfile().isSweden) {
            seSelectedProductFlow
        } else if (commonPreferences.getUserProfile().isDenmark) {
            dkSelectedProductFlow
        } else {
            throw IllegalStateException("Country not supported: ${commonPreferences.getUserProfile()}")
        }
    }

    /**
     * As with the Denmark getter, the cast holds because only OstSeSelectedProduct values are
     * stored in this slot.
     */
    fun getSeSelectedProduct(): OstSeSelectedProduct? = seSelectedProductState.value as OstSeSelectedProduct?

    fun getSeSelectedProductFlow(): Flow<OstSelectedProduct<*>?> = seSelectedProductFlow

    fun setPickupAddress(address: OstAddress?) {
        pickupAddressState.value = address
    }

    fun getPickupAddress(): OstAddress? = pickupAddressState.value

    fun getReferenceFlow(): Flow<String?> = referenceFlow

    fun setReference(reference: String?) {
        referenceState.value = reference
    }

    // Emits the cart item with the given id each time the cart changes.
    fun cartItemFlow(cartItemId: String): Flow<OstCartItem<*>> = CartItemFlow(cartState, cartItemId)

    /**
     * Clears selections, cart and invoice. Destination country, flags, reference, items to delete,
     * selected item id and order id keep their values.
     */
    fun clearAll() {
        clearSelections()
        setCart(null)
        setInvoiceInfo(null)
    }

    /**
     * Leaves the cart and invoice in place, so selections can be reset without dropping the cart.
     */
    fun clearSelections() {
        setSelectedProduct(null)
        setPickupAddress(null)
        setDeliveryAddress(null)
        setCustomsDeclaration(null)
    }

    /**
     * A cold Flow: each collect subscribes to the cart flow anew. Because that flow is backed by a
     * StateFlow, every collection starts from the current cart.
     */
    private class CartItemFlow(
        private val flow: Flow<OstCart?>,
        private val cartItemId: String,
    ) : Flow<OstCartItem<*>> {
        override suspend fun collect(
            collector: FlowCollector<OstCartItem<*>>
        ) = flow.collect(CartItemFilterCollector(collector, cartItemId))

        private class CartItemFilterCollector(
            private val collector: FlowCollector<OstCartItem<*>>,
            private val cartItemId: String,
        ) : FlowCollector<OstCart?> {
            override suspend fun emit(
                value: OstCart?,
            ) {
                // Example: with cart items with ids "a" and "b" and cartItemId "b", the item "b"
                // is emitted. A null cart or no match emits nothing, so downstream simply waits
                // for the next cart.
                value?.items?.firstOrNull { it.itemId == cartItemId }?.let { collector.emit(it) }
            }
        }
    }
}
