/*
 * Keeps the app's cart in step with the remote cart service. Each change is sent through
 * OstApiService, and add and edit operations then refetch the whole cart with updateCart, which
 * converts the country-specific response into an OstCart and stores it in OstStateHolder. Most
 * methods read the current cart from ostState and throw if none is loaded, so a cart must exist
 * first. The in-progress cart id in OstPreferences is set when an item is added and cleared when a
 * fetched cart is rejected.
 */
package com.zendeno.ost.common.repositories

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.flatMap
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.api.cart.RemoteDkCartResponse
import com.zendeno.ost.api.cart.RemoteSeCartResponse
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.common.preferences.OstPreferences
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSelectedProduct
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class OstCartRepository @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val ostApiService: OstApiService,
    private val ostState: OstStateHolder,
    private val ostCountryRepository: OstCountryRepository,
    private val ostPreferences: OstPreferences,
) {

    /**
     * Applies the given cart item update and updates the internal OstCart model.
     *
     * @param newCartItem The updated cart item, with ID
     */
    private suspend fun applyCartItemUpdate(newCartItem: OstCartItem<String>): Either<ApiError, OstCart?> {
        // A cart is expected to exist at this point
        val cart = ostState.ostCart!!

        // The item update goes first, and the cart is refetched only when it succeeds, so ostState
        // reflects the server's view. A failed update returns its error and leaves the state
        // untouched.
        return ostApiService.updateCartItem(cart.cartId, newCartItem)
            .flatMap {
                updateCart(cart.cartId)
            }
    }

    /**
     * Passes the current cart id, which is null when no cart is loaded. The response carries the
     * cart id to use from then on, together with the new item's id.
     */
    suspend fun addItemToCart(cartItem: OstCartItem<*>): Either<ApiError, Unit> =
        when (val addToCartResponse = ostApiService.addToCart(ostState.ostCart?.cartId, cartItem)) {
            is Either.Error -> Either.Error(addToCartResponse.value)
            is Either.Success -> {
                val itemId = addToCartResponse.value.itemId
                // Saved before the refetch; updateCart clears it again if the fetched cart is
                // rejected.
                ostPreferences.cartIdInProgress = addToCartResponse.value.cartId

                updateCart(addToCartResponse.value.cartId).flatMap {
                    // The added item is looked up in the refreshed cart for analytics. If the cart
                    // was rejected or the item is absent, nothing is logged, but the call still
                    // succeeds.
                    it?.items
                        ?.find { it.itemId == itemId }
                        ?.also(OstAnalytics::logGaAddToCart)

                    Either.Success(Unit)
                }
            }
        }

    suspend fun removeCartItem(itemId: String): Either<ApiError, Unit> {
        // Throws when no cart is loaded or the id is not in it. The item is captured before
        // deletion so analytics can still log it. The cart is not refetched here, so ostState
        // keeps the deleted item until updateCart runs.
        val ostCart = ostState.ostCart!!
        val item = ostCart.items.find { it.itemId == itemId }!!
        val result = ostApiService.deleteCartItem(ostCart.cartId, itemId)
        if (result is Either.Success) {
            OstAnalytics.logGaRemoveFromCart(item)
        }
        return result
    }

    suspend fun updateCart(cartId: String): Either<ApiError, OstCart?> {
        // The endpoint depends on the stored country; any country other than Denmark or Sweden
        // throws IllegalStateException.
        val remoteCartResponse = when (commonPreferences.country) {
            ZendeNoCountry.Denmark -> ostApiService.getOstDkCart(cartId)
            ZendeNoCountry.Sweden -> ostApiService.getOstSeCart(cartId)
            else -> error("Unsupported country: ${commonPreferences.country}")
        }

        // Failures are only logged here; the error is still returned to the caller.
        if (remoteCartResponse is Either.Error) {
            remoteCartResponse.value.log("Failed to fetchCart")
        }

        return remoteCartResponse
            .flatMap { remoteCart ->
                // We do not allow viewing the cart when there are items that are paid for
                val cart = if (remoteCart.items.any { it.isPaidFor() }) {
                    Timber.e("Found at least one item that was paid for, ignoring cart")
                    null
                } else when (remoteCart) {
                    is RemoteDkCartResponse -> remoteCart.toOstCart(ostCountryRepository)
                    is RemoteSeCartResponse -> remoteCart.toOstCart(ostCountryRepository)
                    else -> throw IllegalArgumentException("Unknown type ${remoteCart::class.java}")
                }
                // Also runs with null, so a rejected cart clears the held cart.
                ostState.updateCart(cart)

                if (cart == null) {
                    ostPreferences.cartIdInProgress = null
                }

                Either.Success(cart)
            }
    }

    /**
     * Only address orders carry a customs declaration; other item types throw before any request
     * is sent.
     */
    suspend fun updateCustomsDeclarationForItem(
        oldCartItem: OstCartItem<String>,
        customsDeclaration: CustomsDeclaration
    ): Either<ApiError, OstCart?> {
        // The copy keeps the old item's id, so it is still an item with an id.
        @Suppress("UNCHECKED_CAST")
        val updatedCartItem = oldCartItem.withCustomsDeclaration(customsDeclaration) as OstCartItem<String>
        return applyCartItemUpdate(updatedCartItem)
    }

    /**
     * Only letter products allow a quantity change; any other item throws. For a Danish letter
     * with quantity 2, a new quantity of 3 logs an increase, and an unchanged quantity logs
     * nothing. Swedish letters log no Flurry event. The refetched cart is dropped and Unit is
     * returned on success.
     */
    suspend fun updateQuantityForItem(oldCartItem: OstCartItem<String>, quantity: Int): Either<ApiError, Unit> =
        when (val item = oldCartItem.item) {
            is OstDkSelectedProduct.Letter -> {
                if (quantity != item.quantity) {
                    OstFlurryUtils.logCartEditAmount(
                        isIncrease = quantity > item.quantity,
                        isQuickLetter = item.deliveryOption?.additionalServiceId == "QB"
                    )
                }
                OstCartItem.Letter(
                    itemId = oldCartItem.itemId,
                    item = item.copy(quantity = quantity),
                    analyticsInfo = oldCartItem.analyticsInfo,
                )
            }
            is OstSeSelectedProduct.Letter -> {
                item.quantity
                OstCartItem.SeLetter(
                    oldCartItem.itemId,
                    item.copy(quantity = quantity),
                    oldCartItem.analyticsInfo,
                )
            }
            else -> error("Can't update quantity for $oldCartItem")
        }.let {
            applyCartItemUpdate(it).flatMap { Either.Success(Unit) }
        }

    /**
     * Replaces both the receiver and the selected product on an address order, then pushes the
     * update and refetches the cart.
     */
    suspend fun updateRecipientAddressForItem(
        oldCartItem: OstCartItem<String>,
        address: OstAddress,
        selectedProduct: OstSelectedProduct<*>,
    ): Either<ApiError, OstCart?> {
        // The copy keeps the old item's id, so it is still an item with an id.
        @Suppress("UNCHECKED_CAST")
        val updatedCartItem = oldCartItem.withRecipientAddress(address, selectedProduct) as OstCartItem<String>
        return applyCartItemUpdate(updatedCartItem)
    }

    /**
     * Follows the same path as the recipient update but changes only the sender.
     */
    suspend fun updateSenderAddressForItem(
        oldCartItem: OstCartItem<String>,
        address: OstAddress,
    ): Either<ApiError, OstCart?> {
        // The copy keeps the old item's id, so it is still an item with an id.
        @Suppress("UNCHECKED_CAST")
        val updatedCartItem = oldCartItem.withSenderAddress(address) as OstCartItem<String>
        return applyCartItemUpdate(updatedCartItem)
    }
}
