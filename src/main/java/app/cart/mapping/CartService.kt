/*
 * Keeps the shared selection state's cart in step with the remote cart service. Reads go through
 * fetchCart, which picks the Danish or Swedish endpoint from the user's profile country, maps the
 * response to an OstCart and writes it into ostState.cart. Updates and reservations send their
 * change and then call fetchCart, so the state ends up holding the server's view of the cart;
 * removal does not refetch. updateCartItem and removeCartItem need a cart already held in
 * ostState.
 */
package app.cart.mapping

import analytics.AnalyticsTracker
import analytics.CheckoutTracker
import app.core.SupportedCountry
import app.dispatch.ApiResult
import app.errorreporting.logError
import app.logging.Logger
import app.settings3.SettingsStore
import cart.OstPreferences
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.api.cart.CartApi
import com.zendeno.ost.api.cart.RemoteDkCartResponse
import com.zendeno.ost.api.cart.RemoteSeCartResponse
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSelectedProduct

/** Abstracts on fetching and mutating the cart. */
class CartService(
    private val commonPreferences: SettingsStore,
    private val ostApiService: OstApiService,
    private val ostState: OstSelectionStateHolder,
    private val ostCountryRepository: CountryRepository,
    private val ostPreferences: OstPreferences
) {
    /**
     * The update methods share this path: the cart ID comes from the held cart, and the result is
     * whatever fetchCart stores after the update call.
     */
    private suspend fun updateCartItem(item: OstCartItem): ApiResult<OstCart?> {
        val cart = ostState.cart!!
        return ostApiService.updateCartItem(cart.cartId, item).flatMap {
            fetchCart(cart.cartId)
        }
    }

    suspend fun reserveCartItem(item: OstCartItem): ApiResult<Unit> {
        val existingCartId = ostState.cart?.cartId
        // With no held cart, a null ID is sent. The response names the cart the server used, and
        // that ID is saved before the refetch.
        return ostApiService.addItem(existingCartId, item).flatMap { reserveCartItem ->
            val cartItemId = reserveCartItem.itemId
            ostPreferences.cartId = reserveCartItem.cartId
            fetchCart(reserveCartItem.cartId).flatMap { cart ->
                cart?.items?.firstOrNull { cartItemId == it.itemId }?.let {
                    AnalyticsTracker.trackCartItemAdded(it)
                }
                ApiResult.Success(Unit)
            }
        }
    }

    suspend fun removeCartItem(itemId: String): ApiResult<Unit> {
        val cart = ostState.cart!!
        // The item is captured before the call so the analytics event still has its data after
        // removal.
        val cartItem = cart.items.find { it.itemId == itemId }!!
        return ostApiService.removeItem(cart.cartId, itemId).then {
            AnalyticsTracker.trackCartItemRemoved(cartItem)
        }
    }

    suspend fun fetchCart(cartId: String?): ApiResult<OstCart?> {
        // Any country other than Denmark or Sweden throws instead of returning a failure result.
        return when (commonPreferences.userProfile) {
            SupportedCountry.Denmark -> ostApiService.fetchDkCart(cartId)
            SupportedCountry.Sweden -> ostApiService.fetchSeCart(cartId)
            else -> error("Unsupported country: ${commonPreferences.userProfile}")
        }.onFailure {
            it.logError("Failed to fetchCart")
        }.map { cartApi: CartApi ->

            // We're detecting that we have items that have been paid for and simply ignore them in our
            // local cart.
            if (cartApi.items.any { it.isPaidOrCompleted() }) {
                Logger.log("Found at least one item that was paid for, ignoring cart")
                return@map null
            }

            when (cartApi) {
                is RemoteDkCartResponse -> mapDkCart(cartApi, ostCountryRepository)
                is RemoteSeCartResponse -> cartApi.buildCart(ostCountryRepository)
                else -> throw IllegalArgumentException("Unknown type ${cartApi.javaClass}")
            }
        }.then {
            ostState.cart = it
            if (it == null) ostPreferences.cartId = null
        }
    }

    suspend fun updateCustoms(item: OstCartItem, declaration: CustomsDeclaration): ApiResult<OstCart?> {
        val updatedItem = withCustomsDeclaration(item, declaration)
        return updateCartItem(updatedItem)
    }

    suspend fun updateQuantity(item: OstCartItem, newQuantity: Int): ApiResult<Unit> {
        val selectedProduct = item.item
        return when (selectedProduct) {
            is OstDkSelectedProduct.Letter -> {
                val letter = item.item as OstDkSelectedProduct.Letter
                // The event fires only on a real change, and its first flag is true for an
                // increase, such as going from 2 to 3.
                if (newQuantity != letter.quantity) {
                    CheckoutTracker.trackAmountEdit(newQuantity > letter.quantity, letter.deliveryOption?.productCode == "QB")
                }
                val copy = letter.copy(quantity = newQuantity)
                OstCartItem.Letter(item.itemId, copy, item.analyticsInfo)
            }

            is OstSeSelectedProduct.Letter -> {
                val letter = item.item as OstSeSelectedProduct.Letter
                letter.quantity
                val copy = letter.copy(quantity = newQuantity)
                OstCartItem.SeLetter(item.itemId, copy, item.analyticsInfo)
            }
            else -> error("Can't update quantity for $item")
        }.let {
            updateCartItem(it)
        }.flatMap { _ -> ApiResult.Success(Unit) }
    }

    suspend fun updateDelivery(item: OstCartItem, address: OstAddress, product: OstSelectedProduct): ApiResult<OstCart?> {
        val updatedItem = withAddressAndProduct(item, address, product)
        return updateCartItem(updatedItem)
    }

    suspend fun updateAddress(item: OstCartItem, address: OstAddress): ApiResult<OstCart?> {
        val updatedItem = withAddress(item, address)
        return updateCartItem(updatedItem)
    }
}
