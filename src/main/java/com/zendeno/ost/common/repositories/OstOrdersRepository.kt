/*
 * Keeps Danish and Swedish order confirmations by combining cart ids stored in the local database
 * with cart details fetched from the API, and caches loaded confirmations in memory keyed by cart
 * id. The read paths (getDkOrders, getSeOrders, getOrder, loadNotSentOrders) first take what the
 * cache holds, ask the API only for the remaining ids, and then add the fetched carts to the
 * cache. Swedish history fetches also delete stored cart ids the server no longer returns and
 * persist a composite status for carts whose status was requested. Codes marked as used live in a
 * separate table that getLetterCodeItems observes and updateLetterCodeUsage edits.
 */
package com.zendeno.ost.common.repositories

import android.net.Uri
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.Either.Error
import com.zendeno.common.either.Either.Success
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.ZendeNoCountry.Denmark
import com.zendeno.common.utils.ZendeNoCountry.Sweden
import app.util.synchronizedMap
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.data.LetterCodeItem
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCartItem.SeLetter
import com.zendeno.ost.data.OstDkOrderItem
import com.zendeno.ost.data.OstOrderItem
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.data.ShipmentType
import com.zendeno.ost.data.persisted.Select_se_orders_for_status
import com.zendeno.ost.persistence.OstOrderConfirmationDbManager
import com.zendeno.ost.persistence.UsedSeLetterCodeDbManager
import com.zendeno.preferences.CommonPreferences
import java.math.BigInteger
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

/**
 * The class is generic over the item type, but one cache holds both markets' confirmations, so
 * entries are stored with unchecked casts to OrderConfirmation<T> and read back with safe casts to
 * the concrete item type.
 */
@Suppress("TooManyFunctions", "LoopWithTooManyJumpStatements", "UNCHECKED_CAST")
@Singleton
class OstOrdersRepository<T : OstOrderItem> @Inject constructor(
    private val orderConfirmationDbManager: OstOrderConfirmationDbManager,
    private val countryRepository: OstCountryRepository,
    private val apiService: OstApiService,
    private val commonPreferences: CommonPreferences,
    private val usedSeLetterCodeDbManager: UsedSeLetterCodeDbManager,
    private val preferencesRepository: PreferencesRepository,
) {
    /**
     * Shared by every read path. A cart id found here is not fetched again, and no method removes
     * entries, so once cached a cart is served from memory.
     */
    private val newOrders: MutableMap<String, OrderConfirmation<T>> = mutableMapOf<String, OrderConfirmation<T>>().synchronizedMap()

    val dkOrderCartIdsFlow = orderConfirmationDbManager.orderCartIdsFlow(Denmark.countryCode)

    private suspend fun fetchDkOrderHistory(cartIds: List<String>): Either<ApiError, List<OrderConfirmation<OstDkOrderItem>>> {
        // An empty id list returns success without a network call, so a fully cached getDkOrders
        // makes no request.
        if (cartIds.isEmpty()) return Success(emptyList())
        return when (val response = apiService.getOstDkHistory(cartIds)) {
            is Success -> {
                // Carts the server reports as obsolete are deleted from the local table, while
                // carts whose conversion returns null are dropped only from the result.
                orderConfirmationDbManager.deleteCarts(response.value.obsoleteCartIds)
                response.value.carts.mapNotNull { cart ->
                    cart.toDkOrderConfirmation(countryRepository)
                }.toList().let(::Success)
            }
            is Error -> Error(response.value)
        }
    }

    private suspend fun fetchAndPersistSeOrderHistory(
        cartIds: List<String>,
        idsToFetchStatusFor: Set<String>,
    ): List<OrderConfirmation<OstSeOrderItem>> {
        // Returning early also skips the cleanup and status updates below.
        if (cartIds.isEmpty()) return emptyList()
        return when (val response = apiService.getOstSeHistory(cartIds, idsToFetchStatusFor)) {
            is Success -> {
                val carts = response.value.carts.mapNotNull { cart ->
                    val expireOstSeLetterCodes = preferencesRepository.currentPreferences()
                        .ostDevSettings.expireOstSeLetterCodes
                    // The dev setting is read again for each cart, so every conversion uses the
                    // value current at that moment.
                    cart.toSeOrderConfirmation(countryRepository, expireOstSeLetterCodes)
                }

                // Remove carts that are missing from the history response or reported as obsolete.
                val cartIdsToRemove = cartIds
                    .filter { cartId -> carts.none { it.cartId == cartId } }
                    .plus(response.value.obsoleteCartIds)
                    .distinct()
                // For example, requesting [a, b, c] when the server returns carts a and c and
                // reports [d] as obsolete deletes b and d.
                orderConfirmationDbManager.deleteCarts(cartIdsToRemove)

                // Persist the updated "composite nttStatus" of the carts whose status was requested.
                carts
                    .filter { idsToFetchStatusFor.contains(it.cartId) }
                    .forEach {
                        // Only carts whose status was requested are written, so carts loaded
                        // without a status request keep their stored status.
                        orderConfirmationDbManager.updateCompositeNttStatus(cartId = it.cartId, status = it.resolveCompositeStatus())
                    }
                carts
            }
            is Error -> {
                // Nothing is deleted, updated or cached on failure, and the caller receives the
                // same empty list as for no carts.
                response.value.log("getOstSeHistory Failed")
                return emptyList()
            }
        }.also {
            // This runs after both branches, so every returned cart enters the cache, while the
            // empty failure result adds nothing.
            newOrders.putAll(it.associateBy({ cart -> cart.cartId }, { cart -> cart as OrderConfirmation<T> }))
        }
    }

    /**
     * Cached carts come first and fetched ones after, so the order follows cache hits rather than
     * input order; for input [x, y] with only y cached, the result is [y, x].
     */
    internal suspend fun loadNotSentOrders(notSentCartIds: List<String>): List<OrderConfirmation<OstSeOrderItem>> {
        val cachedCarts = notSentCartIds.mapNotNull {
            newOrders[it] as? OrderConfirmation<OstSeOrderItem>
        }
        val notCachedIds = notSentCartIds.filterNot { newOrders.containsKey(it) }
        // Every uncached id also has its status requested, unlike getSeOrders, which requests
        // status only for not-sent and on-its-way carts.
        val notCachedCarts = fetchAndPersistSeOrderHistory(notCachedIds, notCachedIds.toSet())
        val carts = cachedCarts + notCachedCarts

        // Stored codes that no loaded cart lists any more are dropped, so the used-codes table
        // only keeps codes belonging to the carts loaded here; this only happens when every
        // uncached cart was loaded, so codes are kept when the history request returns nothing.
        if (notCachedCarts.size == notCachedIds.size) {
            val currentLetterCodes = usedSeLetterCodeDbManager.codes.first()
            // Collects every code listed on Swedish letter items of the loaded carts; other item
            // types and null code lists add nothing.
            val usedItemCodes = carts.flatMap { cart -> cart.items.flatMap { item -> (item.cartItem as? SeLetter)?.letterCodes ?: listOf() } }
            val unusedItemCodes = currentLetterCodes.filter { !usedItemCodes.contains(it) }
            usedSeLetterCodeDbManager.deleteCodes(unusedItemCodes)
        }

        return carts
    }

    private suspend fun fetchDkOrder(cartId: String): Either<ApiError, OrderConfirmation<OstDkOrderItem>?> {
        return when (val response = apiService.getOstDkCart(cartId)) {
            is Success -> {
                // One unpaid item turns the whole cart into a null success, which getOrder then
                // reports as a FailedToParse error.
                if (response.value.items.any { !it.isPaidFor() }) {
                    Timber.e("Found at least one item that was not paid for, ignoring this cart")
                    Success(null)
                } else {
                    Success(response.value.toDkOrderConfirmation(countryRepository))
                }
            }
            is Error -> Error(response.value)
        }
    }

    private suspend fun fetchSeOrder(cartId: String): Either<ApiError, OrderConfirmation<OstSeOrderItem>?> {
        return when (val response = apiService.getOstSeCart(cartId)) {
            is Success -> {
                if (response.value.items.any { !it.isPaidFor() }) {
                    Timber.e("Found at least one item that was not paid for, ignoring this cart")
                    Success(null)
                } else {
                    Success(response.value.toSeOrderConfirmation(countryRepository))
                }
            }
            is Error -> Error(response.value)
        }
    }

    /**
     * Writes a copy with isNew = false over each key. mapValues builds a separate map first, so
     * the cache is not modified while it is being iterated.
     */
    fun clearNewOrders() = newOrders.mapValues { it.value.copy(isNew = false) }.let(newOrders::putAll)

    /**
     * Loads all Swedish orders, which may call the API for uncached ones, and returns the first
     * cart with an item carrying that consignment number.
     */
    suspend fun getCartIdForShipment(shipmentId: String): String? =
        getSeOrders().find { cart -> cart.items.any { it.consignmentNumber == shipmentId } }?.cartId

    suspend fun getDkOrders(): Either<ApiError, List<OrderConfirmation<OstDkOrderItem>>> {
        // Unlike dkOrderCartIdsFlow, this takes one snapshot of the stored ids per call.
        val ids = orderConfirmationDbManager.orderCartIdsFlow(Denmark.countryCode).first()
        val cachedCarts = ids.mapNotNull { newOrders[it] as? OrderConfirmation<OstDkOrderItem> }
        val notCachedIds = ids.filter { !newOrders.containsKey(it) }
        // On error the cached carts are discarded as well, and only the error is returned.
        return when (val response = fetchDkOrderHistory(notCachedIds)) {
            is Success -> {
                val notCachedCarts = response.value
                newOrders.putAll(notCachedCarts.associateBy({ it.cartId }, { it as OrderConfirmation<T> }))
                Success(cachedCarts + notCachedCarts)
            }
            is Error -> Error(response.value)
        }
    }

    suspend fun getGooglePayUri(cartId: String): Either<ApiError, Uri> = when (val response = apiService.getGooglePayPass(cartId)) {
        is Success -> {
            // The pass value from the API becomes one encoded path segment appended to a fixed
            // base URI.
            Success(
                Uri.parse("https://www.android.com/payapp/savetoandroidpay/")
                    .buildUpon()
                    .appendPath(response.value)
                    .build()
            )
        }
        is Error -> Error(response.value)
    }

    /**
     * The parameter is a consignment number: it is resolved to a cart id and then to that cart's
     * item count, and the result is 0 when no cart matches.
     */
    suspend fun getItemCountForCartId(shipmentId: String): Int {
        val cartId = getCartIdForShipment(shipmentId) ?: return 0
        val cart = getSeOrders().first { it.cartId == cartId }
        return cart.items.size
    }

    /**
     * Emits again whenever the used-code table changes. It reloads the order through getOrder,
     * usually a cache hit, and marks each code as used if the table contains it.
     */
    fun getLetterCodeItems(cartId: String): Flow<List<LetterCodeItem>> = usedSeLetterCodeDbManager.codes.map { usedCodes ->
        when (val response = getOrder(cartId)) {
            is Error -> emptyList()
            is Success -> {
                val letterCodes = response.value.items.mapNotNull { item -> item.cartItem as? SeLetter }
                // The expiry of the first letter item is applied to every code; with no letter
                // items or a null expiry, the list is empty.
                val expiryDate = letterCodes.firstOrNull()?.expiryDate ?: return@map emptyList()

                letterCodes.mapNotNull { letter ->
                    letter.letterCodes?.map { letterCode ->
                        val letterCodeHash = MessageDigest.getInstance("MD5").digest(letterCode.toByteArray())
                        // The MD5 digest is read as a positive number, printed in hex and
                        // left-padded to 32 characters, so a digest starting with byte 0x0a keeps
                        // its leading "0a" instead of becoming "a".
                        val formattedCode = BigInteger(1, letterCodeHash).toString(16).padStart(32, '0')
                        // Counts days from today in the device time zone, so the value is negative
                        // once the code has expired; an expiry two days ago gives -2.
                        val daysLeftToUse = ChronoUnit.DAYS.between(LocalDate.now(ZoneId.systemDefault()), expiryDate).toInt()

                        LetterCodeItem(
                            formattedCode,
                            letterCode,
                            expiryDate,
                            daysLeftToUse,
                            ShipmentType.valueOf(letter.item.product.scope.name),
                            letter.item.weight,
                            usedCodes.contains(letterCode)
                        )
                    }
                }.flatten()
            }
        }
    }

    /**
     * Tries the cache first, then picks the fetch by the country in preferences; any country other
     * than Denmark or Sweden throws IllegalStateException through error().
     */
    suspend fun getOrder(orderId: String): Either<ApiError, OrderConfirmation<T>> {
        newOrders[orderId]?.let {
            Timber.d("Getting order confirmation from cache")
            return Success(it)
        }
        val response = when (commonPreferences.country) {
            Denmark -> fetchDkOrder(orderId)
            Sweden -> fetchSeOrder(orderId)
            else -> error("Unsupported country: ${commonPreferences.country}")
        }
        return when (response) {
            is Success -> {
                val order = (response.value
                    ?: return Error(ApiError.FailedToParse(IllegalStateException("No order for cart $orderId")))) as OrderConfirmation<T>
                newOrders[orderId] = order
                Success(order)
            }
            is Error -> Error(response.value)
        }
    }

    suspend fun getSeOrders(): List<OrderConfirmation<OstSeOrderItem>> {
        val cartIds = orderConfirmationDbManager.orderCartIdsFlow(Sweden.countryCode).first()
        val cachedCarts = cartIds.mapNotNull { newOrders[it] as? OrderConfirmation<OstSeOrderItem> }
        val notCachedCartIds = cartIds.filter { !newOrders.containsKey(it) }

        // Also fetch the status of "Not sent" and "On its way" orders that are not cached
        val notSent = orderConfirmationDbManager.notSentSeOrdersFlow().first()
        val onItsWay = orderConfirmationDbManager.onItsWaySeOrdersFlow().first()
        val statusToCart = notSent + onItsWay
        // Only uncached ids in these two status groups have their status requested, and only those
        // also among the stored Swedish ids are returned and updated.
        val statusToCartNotCachedIds = statusToCart.map { it.cartId }.filter { !newOrders.containsKey(it) }.toSet()

        return cachedCarts + fetchAndPersistSeOrderHistory(notCachedCartIds, statusToCartNotCachedIds)
    }

    suspend fun insertOrderConfirmation(orderConfirmation: OrderConfirmation<*>, country: ZendeNoCountry) {
        // The confirmation is cached at once and its id is stored with the country code, so later
        // history loads include the cart.
        newOrders[orderConfirmation.cartId] = orderConfirmation as OrderConfirmation<T>
        orderConfirmationDbManager.insertOrderCartId(orderConfirmation.cartId, country.countryCode)
    }

    /**
     * distinctUntilChanged skips reloading when the query emits identical rows; each distinct
     * emission reloads the carts through loadNotSentOrders.
     */
    fun notSentSeOrdersFlow(): Flow<List<OrderConfirmation<OstSeOrderItem>>> = orderConfirmationDbManager
            .notSentSeOrdersFlow()
            .distinctUntilChanged()
            .map { loadNotSentOrders(it.map(Select_se_orders_for_status::cartId)) }

    /**
     * Marking a code as used inserts it and unmarking deletes it, and either change makes
     * observing getLetterCodeItems flows emit again.
     */
    suspend fun updateLetterCodeUsage(letterCode: String, isUsed: Boolean) = when (isUsed) {
        true -> usedSeLetterCodeDbManager.insertCodes(listOf(letterCode))
        false -> usedSeLetterCodeDbManager.deleteCodes(listOf(letterCode))
    }
}
