/*
 * Shows the details of one selected shipment item, which is either an item still in the cart or an
 * item from a placed order, and handles edits to cart items. The selection comes from a shared
 * OstSelectionStateHolder. itemDetailsFlow turns it into details data, either by mapping the
 * holder's live cart or by fetching the order through ordersRepository. uiState merges that data
 * with loading and error flags into one view state. The edit methods read the current selection,
 * act only on cart items, throw for order items and write the same loading and error flags as the
 * fetch path.
 */
package app.order.details

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CartService
import app.cart.mapping.OstOrdersRepository
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstOrder
import com.zendeno.ost.data.OstSeSelectedProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class OstCartViewModel(
    private val appContext: Context,
    private val ordersRepository: OstOrdersRepository,
    private val ostState: OstSelectionStateHolder,
    private val cartRepository: CartService
) : ViewModel() {

    /**
     * Set to true before an order fetch or a quantity update, and set back to false on both
     * success and failure.
     */
    private val loadingState = MutableStateFlow(false)
    /**
     * Null means no error to show; otherwise it holds whether the failure was a network error.
     * Only clearError resets it.
     */
    private val errorState = MutableStateFlow<ErrorState?>(null)
    /**
     * Within this class it is only ever set to true: in the uiState combine when details go null
     * without an error, and in removeItem.
     */
    private val updatingState = MutableStateFlow(false)

    val updatingFlow: StateFlow<Boolean> = updatingState
    /**
     * The edit methods read this shared selection with first(), so they act on whatever item is
     * selected at the moment they run.
     */
    private val selectedItemFlow = ostState.getSelectedItemIdFlow()
    
    /**
     * Each new selection cancels the flow built for the previous one, so only the latest item's
     * details reach the UI. A null or NoIdItem selection emits nothing, so uiState keeps its
     * previous value.
     */
    private val itemDetailsFlow = selectedItemFlow
        .transformLatest<OstSelectedItemId?, OstSeItemDetailsData?> { selectedItemId: OstSelectedItemId? ->
                emitAll(
                    when (selectedItemId) {
                        is OstSelectedItemId.CartItem -> {
                            // Cart items follow ostState.cartFlow, so every change to the held
                            // cart re-maps the details without a network call.
                            cartItemFlow(selectedItemId)
                        }

                        is OstSelectedItemId.OrderItem -> {
                            // The null replaces the previous item's details in uiState, so stale
                            // data is not left next to the new error.
                            loadOrderItem(selectedItemId).onEmpty { emit(null) }
                        }
                        // Returns from the transform without emitting, so this selection produces
                        // no upstream value.
                        OstSelectedItemId.NoIdItem, null -> return@transformLatest
                    }
                )
             }

    /**
     * combine waits until all three sources have emitted once. Until a cart or order item is
     * selected, uiState therefore stays at the default state passed to stateIn. Eagerly starts
     * collecting when the ViewModel is created, so an order fetch can run before any UI
     * subscribes.
     */
    val uiState: StateFlow<OstSeReceiptDetailsViewState> =
        combine(
            itemDetailsFlow,
            loadingState,
            errorState
        ) {
            itemDetails,
            isLoading,
            error ->
            if (itemDetails == null && errorState.value == null) {
                updatingState.value = true
            }
            OstSeReceiptDetailsViewState(
                loading = isLoading,
                data = itemDetails,
                error = error
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            OstSeReceiptDetailsViewState()
        )

    /**
     * Cold flow: the order is fetched again each time it is collected. On failure nothing is
     * emitted here and only the error state changes; the caller then emits null.
     */
    private fun loadOrderItem(
        selectedItemId: OstSelectedItemId.OrderItem
    ): Flow<OstSeItemDetailsData?> = flow {
        // Set at the start of every collection, because each collection refetches.
        loadingState.value = true

        val getOstOrderResult: ApiResult<OstSeItemDetailsData> =
            fetchCartItem(
                orderId = selectedItemId.cartId,
                cartItemId = selectedItemId.cartItemId
            )

        when (getOstOrderResult) {
            is ApiResult.Failure -> {
                // The cast gives access to isNetworkError, which decides the kind of error state
                // shown.
                val error = getOstOrderResult.error as ApiError
                loadingState.value = false
                errorState.value = ErrorState(error.isNetworkError)
                ErrorUtils.reportError(error, "Failed to get cart item details")
            }
            is ApiResult.Success -> {
                val itemDetails = getOstOrderResult.value
                loadingState.value = false
                emit(itemDetails)
            }
        }
    }

    private fun cartItemFlow(selectedItemId: OstSelectedItemId.CartItem): Flow<OstSeItemDetailsData?> =
        ostState.cartFlow
            .map { ostCart: OstCart? ->
                var nextValue: OstSeItemDetailsData?
                val ostCartItem: OstCartItem? = ostCart
                    ?.items
                    ?.firstOrNull { it.itemId == selectedItemId.cartItemId }

                // Stays null when there is no cart or no cart item has the selected id.
                nextValue = null

                if (ostCartItem != null) {
                    val itemInCart = ostCartItem.item as OstSeSelectedProduct

                    val detailsCardState = itemInCart
                        .toDetailsState(appContext)

                    val productState = itemInCart.toProductState(appContext)

                    // Only AddressOrder items carry sender, receiver and customs data; other item
                    // kinds leave these three fields null.
                    val ostAddressOrder =
                        ostCartItem as? OstCartItem.AddressOrder

                    val senderAddressState = ostAddressOrder
                        ?.sender
                        ?.toAddressState(appContext)

                    val receiverAddressState = ostAddressOrder
                        ?.receiver
                        ?.toAddressState(appContext)

                    val customsDeclaration = ostAddressOrder
                        ?.toCustomsDeclaration()

                    // Cart items are built with isInEditMode true, while fetchCartItem builds
                    // order items with false.
                    nextValue = OstSeItemDetailsData(
                        itemId = selectedItemId.cartItemId,
                        totalSection = detailsCardState,
                        product = productState,
                        senderAddressState = senderAddressState,
                        receiverAddressState = receiverAddressState,
                        customsDeclaration = customsDeclaration,
                        isInEditMode = true
                    )
                }
                
                nextValue
            }

    private suspend fun fetchCartItem(
        orderId: String?,
        cartItemId: String
    ): ApiResult<OstSeItemDetailsData> {
        // orderId is passed on unchanged, even when it is null.
        val orderResponse: ApiResult<OstOrder> = ordersRepository
            .getOrder(orderId)


        val ostCartItem: OstCartItem
        val itemInCart: OstSeSelectedProduct
        val detailsCardState: OstSelectedItemDetailsState

        when (orderResponse) {
            is ApiResult.Failure -> return orderResponse
            is ApiResult.Success -> {
                // first throws NoSuchElementException when no order item matches cartItemId. That
                // exception is not converted into an ApiResult.Failure.
                ostCartItem = orderResponse
                    .value
                    .items
                    .first { cartItemWithTracking ->
                        cartItemWithTracking
                            .cartItem
                            .itemId == cartItemId
                    }
                    .cartItem

                itemInCart = ostCartItem.item as OstSeSelectedProduct
                detailsCardState = itemInCart.toDetailsState(appContext)

                val productState = itemInCart.toProductState(appContext)
                val ostAddressOrder = ostCartItem as? OstCartItem.AddressOrder

                val senderAddressState = ostAddressOrder
                    ?.sender
                    ?.toAddressState(appContext)

                val receiverAddressState = ostAddressOrder
                    ?.receiver
                    ?.toAddressState(appContext)

                val customsDeclaration = ostAddressOrder
                    ?.toCustomsDeclaration()

                return ApiResult.Success(
                    OstSeItemDetailsData(
                        itemId = cartItemId,
                        totalSection = detailsCardState,
                        product = productState,
                        senderAddressState = senderAddressState,
                        receiverAddressState = receiverAddressState,
                        customsDeclaration = customsDeclaration,
                        isInEditMode = false
                    )
                )
            }
        }
    }

    /**
     * Emitting null makes uiState recombine with error cleared.
     */
    fun clearError() {
        errorState.value = null
    }

    fun selectCartItem(cartItemId: String) {
        // Changing the shared selection makes itemDetailsFlow drop the previous item's flow and
        // switch to this one.
        ostState.setSelectedItemId(OstSelectedItemId.CartItem(cartItemId))
    }

    fun updateQuantity(quantity: Int) {
        viewModelScope.launch {
            // For an order item, the exception is thrown inside the launched coroutine. For any
            // other selection the id is null, no item matches, and the method returns below.
            val selectedItemId = when (val tempItemId = selectedItemFlow.first()) {
                is OstSelectedItemId.CartItem -> tempItemId.cartItemId
                is OstSelectedItemId.OrderItem -> throw IllegalArgumentException("Cannot edit bought orders")
                else -> null
            }

            // The !! throws if the holder has no cart at this moment.
            val items = ostState
                .cart!!
                .items
            // If several items share the id, findLast picks the last one.
            val ostSeLetter = items
                .findLast { it.itemId == selectedItemId }

            // Only SeLetter items support a quantity change. For any other kind the coroutine
            // returns before the loading flag is touched.
            val seLetter = ostSeLetter
                    as? OstCartItem.SeLetter
                ?: return@launch

            loadingState.value = true

            // The success branch only clears loading. Updated details reach the screen only
            // through a change to the cart held in ostState.
            val result = cartRepository.updateQuantity(seLetter, quantity)

            when (result) {
                is ApiResult.Failure -> {
                    val error = result.error as ApiError
                    loadingState.value = false
                    // Unlike loadOrderItem, this failure is not sent to ErrorUtils.
                    errorState.value = ErrorState(error.isNetworkError)
                }
                is ApiResult.Success -> {
                    loadingState.value = false
                }
            }
        }
    }

    fun removeItem() {
        viewModelScope.launch {
            when (val selectedItemId = selectedItemFlow.first()) {
                is OstSelectedItemId.CartItem -> {
                    val itemId = selectedItemId.cartItemId
                    // Removal is only requested through the holder by marking the id for deletion;
                    // this class does not change the cart itself.
                    ostState.setItemsToDelete(setOf(itemId))
                    updatingState.value = true
                }
                is OstSelectedItemId.OrderItem -> throw IllegalArgumentException("Cannot edit bought orders")
                else -> {}
            }
        }
    }
}
