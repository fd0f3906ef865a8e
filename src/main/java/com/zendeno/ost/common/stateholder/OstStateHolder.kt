/*
 * Keeps the in-memory state of one checkout-style flow as a set of MutableStateFlows: destination
 * country, selected product, sender and recipient addresses, customs declaration, cart, invoice
 * info, and UI flags and selections. Callers write through the update and set methods, which
 * overwrite the current value, and read either as flows or as snapshot getters. The selected
 * product has two slots, one per concrete product type. Writes choose the slot by the product's
 * runtime type, while reads choose it from the country in commonPreferences. Two reset methods
 * clear nested groups of this state: the product, addresses and customs together, and additionally
 * the cart and invoice info.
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
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest

/**
 * One shared instance for every injection point, so a value written by one consumer is seen by all
 * collectors elsewhere.
 */
@Singleton
class OstStateHolder @Inject constructor(
    private val commonPreferences: CommonPreferences,
) {
    private val _destinationCountryFlow = MutableStateFlow<OstCountry?>(null)
    val destinationCountryFlow: Flow<OstCountry?> get() = _destinationCountryFlow

    /**
     * This slot and the one below are written only by updateSelectedProduct, so each holds its own
     * subtype or null.
     */
    private val _seProductFlow = MutableStateFlow<OstSelectedProduct<*>?>(null)
    private val seProductFlow: Flow<OstSelectedProduct<*>?> get() = _seProductFlow

    private val _dkProductFlow = MutableStateFlow<OstSelectedProduct<*>?>(null)
    private val dkProductFlow: Flow<OstSelectedProduct<*>?> get() = _dkProductFlow

    private val _senderAddressFlow = MutableStateFlow<OstAddress?>(null)
    private val _recipientAddressFlow = MutableStateFlow<OstAddress?>(null)
    private val _customsDeclarationFlow = MutableStateFlow<CustomsDeclaration?>(null)

    private val _cartFlow = MutableStateFlow<OstCart?>(null)
    private val cartFlow: Flow<OstCart?> get() = _cartFlow

    private val _hasAddedItemsFromOrderHistoryFlow = MutableStateFlow(false)
    val hasAddedItemsFromOrderHistoryFlow: Flow<Boolean> = _hasAddedItemsFromOrderHistoryFlow

    private val _invoiceInfo = MutableStateFlow<OstInvoiceInfo?>(null)
    val invoiceInfoFlow: Flow<OstInvoiceInfo?> get() = _invoiceInfo

    private val _hasAcceptedTermsFlow = MutableStateFlow(false)
    val hasAcceptedTermsFlow: Flow<Boolean> = _hasAcceptedTermsFlow

    private val _shouldAnimateBoughtOrderFlow = MutableStateFlow<String?>(null)
    val shouldAnimateBoughtOrderCartIdFlow: Flow<String?> = _shouldAnimateBoughtOrderFlow

    private val _itemsToDeleteFlow = MutableStateFlow<Set<String>>(emptySet())
    val itemsToDeleteFlow: Flow<Set<String>> = _itemsToDeleteFlow

    private val _selectedItemIdFlow = MutableStateFlow<OstSelectedItemId?>(null)
    val selectedItemIdFlow: StateFlow<OstSelectedItemId?> get() = _selectedItemIdFlow

    private val _selectedOrderIdFlow = MutableStateFlow<String?>(null)
    val selectedOrderIdFlow: Flow<String?> get() = _selectedOrderIdFlow

    val ostCartFlow: Flow<OstCart?>
        get() = cartFlow

    val ostCart: OstCart?
        get() = _cartFlow.value

    /**
     * The unchecked cast holds because _dkProductFlow is only ever assigned an
     * OstDkSelectedProduct or null.
     */
    @Suppress("UNCHECKED_CAST")
    val selectedDkProductFlow: Flow<OstDkSelectedProduct?>
        get() = dkProductFlow as Flow<OstDkSelectedProduct?>

    @Suppress("UNCHECKED_CAST")
    fun getCartItemByIdFlow(cartItemId: String): Flow<OstCartItem<String>> {
        // mapNotNull drops emissions where the cart is null or has no item with this id, so
        // collectors see nothing until the item exists, then every later cart update that still
        // contains it.
        return _cartFlow.mapNotNull { cart ->
            cart?.items?.firstOrNull {
                it.itemId == cartItemId
            } as OstCartItem<String>?
        }
    }

    /**
     * transformLatest cancels the previous item's flow when the selection changes; a null
     * selection or any non-CartItem selection emits a single null.
     */
    val selectedCartItemFlow
        get() = selectedItemIdFlow.transformLatest { cartItemId ->
            emitAll(
                when (cartItemId) {
                    is OstSelectedItemId.CartItem -> getCartItemByIdFlow(cartItemId.cartItemId)
                    else -> flowOf(null)
                },
            )
        }

    /**
     * Snapshot read of the Danish slot, valid for the same reason as selectedDkProductFlow.
     */
    val selectedDkProduct: OstDkSelectedProduct?
        get() = _dkProductFlow.value as OstDkSelectedProduct?

    val selectedProductFlow
        get() = when {
            // The country is checked each time this getter runs, so a flow obtained earlier stays
            // bound to the slot chosen at that moment even if the country changes later.
            commonPreferences.country.isSweden() -> seProductFlow
            commonPreferences.country.isDenmark() -> dkProductFlow
            else -> throw IllegalStateException("Country not supported: ${commonPreferences.country}")
        }

    fun getCustomsDeclaration() = _customsDeclarationFlow.value

    fun getSender() = _senderAddressFlow.value

    fun getRecipient() = _recipientAddressFlow.value

    fun getInvoiceInfo() = _invoiceInfo.value

    /**
     * True once updateDestinationCountry has run; neither reset method clears the country.
     */
    fun hasDestinationCountry(): Boolean {
        return _destinationCountryFlow.value != null
    }

    /**
     * Destination country, accepted terms, items to delete, selected ids and the animation flag
     * are left unchanged here.
     */
    fun resetCartState() {
        resetProductFlowState()
        updateCart(null)
        updateInvoiceInfo(null)
    }

    /**
     * A null product clears both the Swedish and Danish slots.
     */
    fun resetProductFlowState() {
        updateSelectedProduct(null)
        updateSender(null)
        updateRecipient(null)
        updateCustomsDeclaration(null)
    }

    val selectedSeProduct: OstSeSelectedProduct?
        get() = _seProductFlow.value as OstSeSelectedProduct?

    val selectedProduct: OstSelectedProduct<*>?
        get() = when {
            // Unlike the flow getter, this returns the current value, so it reflects the country
            // at the moment of the call.
            commonPreferences.country.isSweden() -> _seProductFlow.value
            commonPreferences.country.isDenmark() -> _dkProductFlow.value
            else -> throw IllegalStateException("Country not supported: ${commonPreferences.country}")
        }

    /**
     * Relies on the Swedish slot only ever holding an OstSeSelectedProduct or null.
     */
    val selectedSeProductFlow get() = seProductFlow as Flow<OstSeSelectedProduct>

    fun setHasAddedItemsFromOrderHistory(bool: Boolean) {
        _hasAddedItemsFromOrderHistoryFlow.value = bool
    }

    fun setShouldAnimateBoughtOrder(cartId: String?) {
        _shouldAnimateBoughtOrderFlow.value = cartId
    }

    fun updateCart(cart: OstCart?) {
        _cartFlow.value = cart
    }

    fun updateCustomsDeclaration(customsDeclaration: CustomsDeclaration?) {
        _customsDeclarationFlow.value = customsDeclaration
    }

    fun updateDestinationCountry(destinationCountry: OstCountry) {
        _destinationCountryFlow.value = destinationCountry
    }

    fun updateHasAcceptedTerms(accepted: Boolean) {
        _hasAcceptedTermsFlow.value = accepted
    }

    fun updateInvoiceInfo(info: OstInvoiceInfo?) {
        _invoiceInfo.value = info
    }

    fun updateItemsToDelete(itemsToDelete: Set<String>) {
        _itemsToDeleteFlow.value = itemsToDelete
    }

    /**
     * Precondition: the current Danish selection must be a Package; a null or other variant makes
     * the cast throw. The copied Package is routed back into the Danish slot.
     */
    fun updatePlaceOfDelivery(customServicePoint: OstDkSelectedProduct.Package.CustomServicePoint) {
        val selectedPackage = selectedDkProduct
        updateSelectedProduct(
            (selectedPackage as OstDkSelectedProduct.Package).copy(
                customServicePoint = customServicePoint,
            ),
        )
    }

    fun updateRecipient(address: OstAddress?) {
        _recipientAddressFlow.value = address
    }

    fun updateSelectedItemId(itemId: OstSelectedItemId?) {
        _selectedItemIdFlow.value = itemId
    }

    fun updateSelectedOrderId(orderId: String) {
        _selectedOrderIdFlow.value = orderId
    }

    /**
     * Dispatches on runtime type. For example, a Package goes to the Danish slot and leaves the
     * Swedish slot as it was.
     */
    fun updateSelectedProduct(product: OstSelectedProduct<*>?) {
        when (product) {
            is OstSeSelectedProduct -> _seProductFlow.value = product

            is OstDkSelectedProduct -> _dkProductFlow.value = product

            null -> {
                _seProductFlow.value = null
                _dkProductFlow.value = null
            }

            else -> throw IllegalArgumentException("class supported: $product")
        }
    }

    fun updateSender(address: OstAddress?) {
        _senderAddressFlow.value = address
    }
}
