/*
 * Loads, caches and persists order confirmations for Danish and Swedish carts, and turns Swedish
 * letter items into letter-code lists. Cart ids come from the order database for each country.
 * Each loader serves ids already in the shared in-memory cache and asks the API only for the rest,
 * then stores what it gets back in that cache. Swedish history loads also rewrite the database:
 * carts the server leaves out or reports obsolete are deleted, and informed orders get their
 * status updated. Two hand-written flows re-run these loads each time their database stream emits.
 */
package app.cart.mapping

import android.net.Uri
import app.checkout.LetterCodeItem
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCartItem
import contract.SelectSeOrdersForStatus
import app.core.SupportedCountry
import app.database.DeletedIdRepository
import app.database.OrderRepository
import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import app.errorreporting.ErrorUtils
import java.math.BigInteger
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import logging.ErrorLogger
import org.threeten.bp.temporal.ChronoUnit
import app.preferences.OrderService
import app.settings3.SettingsStore
import org.threeten.bp.LocalDate
import time.TimeZones
import util.MapUtils

class OstOrdersRepository(
    private val orderConfirmationDbManager: OrderRepository,
    private val countryRepository: CountryRepository,
    private val apiService: OstApiService,
    private val commonPreferences: SettingsStore,
    private val usedSeLetterCodeDbManager: DeletedIdRepository,
    private val preferencesRepository: OrderService,
) {

    // In-memory cache of order confirmations, keyed by cart id.
    private val orderCache: MutableMap<String, OrderConfirmation> =
        MapUtils.synchronizedMap(LinkedHashMap())

    /**
     * Exposes the database stream of Danish order ids unchanged; getDkOrders reads one snapshot of
     * the same query instead of collecting this property.
     */
    val denmarkOrderIdsFlow: Flow<List<String>> =
        orderConfirmationDbManager.observeOrdersByCountry(SupportedCountry.Denmark.countryCode)

    /**
     * Fetches Danish carts in one API call and maps them to orders. Carts that CartMapper cannot
     * map are dropped, so the result can be shorter than cartIds. Nothing is cached or deleted
     * when the call fails.
     */
    private suspend fun loadOrdersForCarts(cartIds: List<String>): ApiResult<List<OrderConfirmation>> {
        // An empty id list skips the network call and counts as success.
        if (cartIds.isEmpty()) {
            return ApiResult.Success(emptyList())
        }

        return when (val r = apiService.getDkCarts(cartIds)) {
            is ApiResult.Failure -> {
                r
            }
            is ApiResult.Success -> {
                // Server-reported obsolete carts are removed from the database before mapping, so
                // they drop out of later id snapshots.
                orderConfirmationDbManager.deleteOrders(r.value.obsoleteCartIds)
                val orders =
                    r.value.carts.mapNotNull { cartData ->
                        CartMapper.buildOrder(cartData, countryRepository)
                    }
                ApiResult.Success(orders)
            }
        }
    }

    /**
     * Swedish counterpart of loadOrdersForCarts, with extra side effects. It prunes the database,
     * refreshes the status of orders in informedOrders and caches every mapped order. An API
     * failure is logged and returns an empty list, which callers cannot tell apart from "no
     * orders".
     */
    private suspend fun fetchAndPersistSeOrderHistory(cartIds: List<String>, informedOrders: Set<String>): List<OrderConfirmation> {
        if (cartIds.isEmpty()) return emptyList()

        val carts =
            when (val response = apiService.getOstSeHistory(cartIds, informedOrders)) {
                is ApiResult.Failure -> {
                    ErrorUtils.logError(response.error, "getOstSeHistory Failed")
                    return emptyList()
                }
                is ApiResult.Success -> response.value
            }

        val orders = carts.carts.mapNotNull { cartData ->
            val devBooking = preferencesRepository.readData().ostDevSettings.devBookingEnabled
            // The developer booking flag is read from preferences once per cart inside the loop,
            // so a change during the mapping can affect later carts.
            CartMapper2.createOrder(cartData, countryRepository, devBooking)
        }
        // A requested id is treated as obsolete when no mapped order carries it. Example: request
        // [a, b, c], the server returns a and b, and b fails to map, so b and c are deleted
        // together with the server's own obsolete ids.
        val obsoleteCartIds = cartIds.filter { cartId -> orders.none { it.cartId == cartId } } + carts.obsoleteCartIds
        orderConfirmationDbManager.deleteOrders(obsoleteCartIds.distinct())
        // Only orders whose id is in informedOrders get a status write; the status comes from
        // CartMapper.resolveStatus.
        orders
            .filter { it.cartId in informedOrders }
            .forEach { orderConfirmationDbManager.updateOrderStatus(it.cartId, CartMapper.resolveStatus(it)) }
        orderCache.putAll(orders.associateBy { it.cartId })
        return orders
    }

    /**
     * Serves SeOrderIdsFlow. Cached orders come first, then freshly fetched ones, so the result
     * does not keep the order of cartIds. Every uncached id is also passed as informed, so each
     * fresh order gets its status updated.
     */
    private suspend fun loadOrdersByIds(cartIds: List<String>): List<OrderConfirmation> {
        val cachedOrders = cartIds.mapNotNull { cartId -> orderCache[cartId] }
        val cartIdsToLoad = cartIds.filter { cartId -> cartId !in orderCache.keys }
        val freshOrders = fetchAndPersistSeOrderHistory(cartIdsToLoad, cartIdsToLoad.toSet())
        val allOrders = cachedOrders + freshOrders
        // Locally stored letter codes that no longer belong to any loaded order are purged. A code
        // is kept only while some SeLetter item in the cached or freshly fetched orders still
        // lists it; nothing is purged unless every uncached order was loaded.
        if (freshOrders.size == cartIdsToLoad.size) {
            // Takes a single snapshot of the stored codes rather than keeping a subscription open.
            val deletedCodes = usedSeLetterCodeDbManager.observeIds().first()
            val activeLetterCodes = allOrders.flatMap { order ->
                order.items.flatMap { item ->
                    (item.cartItem as? OstCartItem.SeLetter)?.letterCodes ?: emptyList()
                }
            }
            // A stored code is kept only when it matches one of the active codes exactly. Example:
            // stored [x, y] with active [y, z] removes only x.
            val codesToRemove = deletedCodes.filter { code -> code !in activeLetterCodes }
            usedSeLetterCodeDbManager.deleteIds(codesToRemove)
        }
        return allOrders
    }

    /**
     * Loads one Danish cart. A paid cart can still yield a null order when CartMapper.buildOrder
     * maps nothing.
     */
    private suspend fun loadDkOrder(cartId: String): ApiResult<OrderConfirmation?> =
        when (val r = apiService.getDkCart(cartId)) {
            is ApiResult.Failure -> {
                r
            }
            is ApiResult.Success -> {
                val cart = r.value
                // all() is true for a cart with no items, so an empty cart is mapped rather than
                // ignored.
                if (cart.items.all { it.isPaidOrCompleted }) {
                    ApiResult.Success(CartMapper.buildOrder(cart, countryRepository))
                } else {
                    // An unpaid cart is reported as success with null. getOrder turns that null
                    // into a parse failure.
                    ErrorLogger.info("Found at least one item that was not paid for, ignoring this cart")
                    ApiResult.Success(null)
                }
            }
        }

    /**
     * Same rules as loadDkOrder, but it maps through CartMapper2 and passes no developer booking
     * flag.
     */
    private suspend fun loadSeOrder(cartId: String): ApiResult<OrderConfirmation?> =
        when (val r = apiService.getSeCart(cartId)) {
            is ApiResult.Failure -> {
                r
            }
            is ApiResult.Success -> {
                val cart = r.value
                if (cart.items.all { it.isPaidOrCompleted }) {
                    ApiResult.Success(CartMapper2.createOrder(cart, countryRepository))
                } else {
                    ErrorLogger.info("Found at least one item that was not paid for, ignoring this cart")
                    ApiResult.Success(null)
                }
            }
        }

    /**
     * Returns the cart id of the first loaded Swedish order that has an item whose title equals
     * itemId, or null when none matches.
     */
    suspend fun findOrderIdForItem(itemId: String): String? =
        loadAllOrderIds()
            .firstOrNull { order -> order.items.any { item -> item.title == itemId } }
            ?.cartId

    /**
     * Returns cached orders first, then fresh ones. Fresh orders go only into the cache, never the
     * database. On failure it returns early, so none of that call's carts are cached.
     */
    suspend fun getDkOrders(): ApiResult<List<OrderConfirmation>> {
        val denmarkOrderIds: List<String> =
            orderConfirmationDbManager.observeOrdersByCountry(SupportedCountry.Denmark.countryCode).first()
        val cachedOrders = denmarkOrderIds.mapNotNull { orderCache[it] }
        val uncachedIds = denmarkOrderIds.filter { it !in orderCache }

        val freshOrders =
            when (val result = loadOrdersForCarts(uncachedIds)) {
                is ApiResult.Failure -> return result
                is ApiResult.Success -> result.value
            }

        orderCache.putAll(freshOrders.associateBy { it.cartId })
        return ApiResult.Success(cachedOrders + freshOrders)
    }

    /**
     * Asks the API for a JWT and appends it as one path segment. Uri.Builder.appendPath encodes
     * it, so characters such as '/' in the token do not add segments.
     */
    suspend fun getAndroidPayUri(cartId: String): ApiResult<Uri> {
        return when (val r = apiService.getAndroidPayJwt(cartId)) {
            is ApiResult.Failure -> {
                r
            }
            is ApiResult.Success -> {
                val uri =
                    Uri.parse("https://www.android.com/payapp/savetoandroidpay/")
                        .buildUpon()
                        .appendPath(r.value)
                        .build()
                ApiResult.Success(uri)
            }
        }
    }

    /**
     * Runs the Swedish load twice, once to find the cart and again to count its items. The second
     * run is mostly served from the cache that the first one filled.
     */
    suspend fun getOrderItemCount(itemId: String): Int {
        val cartId = findOrderIdForItem(itemId) ?: return 0
        return loadAllOrderIds()
            .first { order -> order.cartId == cartId }
            .items.size
    }

    /**
     * Cold flow: each collector subscribes to the stored letter-code ids and gets a rebuilt item
     * list on every emission.
     */
    fun observeCartOrder(cartId: String): Flow<List<LetterCodeItem>> =
        CartOrderFlow(usedSeLetterCodeDbManager.observeIds(), cartId)

    /**
     * Country-specific loader used on a cache miss. Any country other than Denmark or Sweden
     * throws IllegalStateException through error(). Failures are not cached, so the next call
     * retries the API.
     */
    suspend fun getOrder(cartId: String): ApiResult<OrderConfirmation> {
        orderCache[cartId]?.let {
            ErrorLogger.debug("Getting order confirmation from cache")
            return ApiResult.Success(it)
        }

        val result: ApiResult<OrderConfirmation?> =
            when (commonPreferences.selectedCountry) {
            SupportedCountry.Denmark -> loadDkOrder(cartId)
            SupportedCountry.Sweden -> loadSeOrder(cartId)
            else -> error("Unsupported country: ${commonPreferences.selectedCountry}")
        }

        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // An unpaid or unmappable cart becomes ApiError.FailedToParse, so callers see one
                // failure type for every missing order.
                val order = result.value
                    ?: return ApiResult.Failure(ApiError.FailedToParse(IllegalStateException("No order for cart $cartId")))
                orderCache[cartId] = order
                ApiResult.Success(order)
            }
        }
    }

    /**
     * Loads all Swedish orders listed in the database and returns the orders themselves, cached
     * ones first. Ids of informed and on-its-way orders already in the cache are left out of the
     * status set, so those orders get no status update here.
     */
    suspend fun loadAllOrderIds(): List<OrderConfirmation> {
        val seOrderIds: List<String> =
            orderConfirmationDbManager.observeOrdersByCountry(SupportedCountry.Sweden.countryCode).first()
        val cachedOrders = seOrderIds.mapNotNull { orderCache[it] }
        val uncachedOrderIds = seOrderIds.filter { it !in orderCache.keys }
        val informedOrders = orderConfirmationDbManager.observeInformedOrders().first()
        val sentOrders = orderConfirmationDbManager.observeOnItsWayOrders().first()
        val freshOrders =
            fetchAndPersistSeOrderHistory(
                uncachedOrderIds,
                (informedOrders + sentOrders).map { it.cartId }.filter { it !in orderCache.keys }.toSet(),
            )
        return cachedOrders + freshOrders
    }

    /**
     * The cache is written before the database, so a getOrder call made while the update is
     * suspended already sees the order.
     */
    suspend fun saveOrder(order: OrderConfirmation, country: SupportedCountry) {
        orderCache[order.cartId] = order
        orderConfirmationDbManager.updateOrderFields(order.cartId, country.countryCode)
    }

    /**
     * distinctUntilChanged skips identical consecutive lists of informed orders, so a reload runs
     * only when the list changes.
     */
    fun observeOrders(): Flow<List<OrderConfirmation>> =
        SeOrderIdsFlow(orderConfirmationDbManager.observeInformedOrders().distinctUntilChanged())

    /**
     * used = true calls removeIds and used = false calls deleteIds on the same repository, each
     * with a one-element list.
     */
    suspend fun updateUsedSeLetterCode(code: String, used: Boolean) {
        if (used) {
            usedSeLetterCodeDbManager.removeIds(listOf(code))
        } else {
            usedSeLetterCodeDbManager.deleteIds(listOf(code))
        }
    }

    inner class CartOrderFlow(private val upstream: Flow<List<String>>, private val cartId: String) : Flow<List<LetterCodeItem>> {
        override suspend fun collect(downstream: FlowCollector<List<LetterCodeItem>>) {
            upstream.collect(CartOrderFlowCollector(downstream, cartId))
        }
    }

    /**
     * Rebuilds the cart's letter-code items on every emission of stored ids; the emitted list
     * decides each item's used flag.
     */
    private inner class CartOrderFlowCollector(private val downstream: FlowCollector<List<LetterCodeItem>>, private val cartId: String) : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            // Goes through getOrder, so after the first success each emission is served from the
            // cache without a network call. A failure emits an empty list rather than ending the
            // flow.
            val orderResult = getOrder(cartId)
            val cartItems: List<LetterCodeItem> =
                when (orderResult) {
                    is ApiResult.Failure -> emptyList()
                    is ApiResult.Success -> {
                        val order = orderResult.value
                        val items = order.items.mapNotNull { it.cartItem as? OstCartItem.SeLetter }
                        // The first SeLetter item's expiry date is used for the codes of every
                        // letter item. When that date is null, or there are no letter items, an
                        // empty list is emitted. Letter items whose letterCodes is null add
                        // nothing.
                        items.firstOrNull()?.expiryDate?.let { expiryDate ->
                            items.mapNotNull { letterItem ->
                                letterItem.letterCodes?.map { letterCode ->
                                    LetterCodeItem(
                                        // Zero-padded MD5 hex of the letter code.
                                        letterStampId =
                                            MessageDigest.getInstance("MD5").digest(letterCode.toByteArray()).let { digest ->
                                                BigInteger(1, digest).toString(16).padStart(32, '0')
                                            },
                                        letterCode = letterCode,
                                        expiryDate = expiryDate,
                                        daysUntilExpiry = ChronoUnit.DAYS.between(LocalDate.now(TimeZones.systemDefault()), expiryDate).toInt(),
                                        delivered = letterItem.item.details.deliveryMethod,
                                        weight = letterItem.item.weight,
                                        used = letterCode in value,
                                    )
                                }
                            }.flatten()
                        } ?: emptyList()
                    }
                }
            downstream.emit(cartItems)
        }
    }

    /**
     * Maps each emitted list of informed Swedish orders to their loaded confirmations by way of
     * loadOrdersByIds.
     */
    private inner class SeOrderIdsFlow(private val upstream: Flow<List<SelectSeOrdersForStatus>>) : Flow<List<OrderConfirmation>> {
        override suspend fun collect(downstream: FlowCollector<List<OrderConfirmation>>) {
            upstream.collect(SeOrderIdsFlowCollector(downstream))
        }
    }

    private inner class SeOrderIdsFlowCollector(private val downstream: FlowCollector<List<OrderConfirmation>>) : FlowCollector<List<SelectSeOrdersForStatus>> {
        override suspend fun emit(value: List<SelectSeOrdersForStatus>) {
            val ids = value.map { it.cartId }
            // Each emission can hit the network for uncached ids and can purge stored letter codes
            // before the orders are emitted.
            val orders = loadOrdersByIds(ids)
            downstream.emit(orders)
        }
    }
}
