/*
 * Places orders through the API service and, after a successful order, sends one analytics event
 * per letter item and stores the order's card through the saved-card repository. It also builds
 * payment-method state: checkVatEligibility fetches and sorts methods into an in-memory flow, and
 * productsState merges them with the saved cards of the profile country. Until that call succeeds,
 * productsState carries only saved cards, because the flow starts empty.
 */
package app.cart.mapping

import app.checkout.OstSeOrderItem
import app.core.SupportedCountry
import app.database.SavedCardRepository
import app.dispatch.ApiResult
import app.network.sortedPaymentMethods
import analytics.AnalyticsTracker
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ost.data.PaymentMethod.SavedCreditCardPaymentMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import m50.a_2
import app.settings3.SettingsStore
import app.config3.ConsentManager

class CartCheckout(
    private val ostApiService: OstApiService,
    private val savedCreditCardDbManagerLazy: a_2<SavedCardRepository>,
    private val featureToggleRepository: ConsentManager,
    private val commonPreferences: SettingsStore,
) {
    suspend fun processCart(
        cart: OstCart,
        card: String,
        saveCard: Boolean,
        successUrl: String,
        failureUrl: String,
    ): ApiResult<OrderConfirmation> {
        // A failure comes back unchanged, so nothing is tracked or stored for an order that was
        // not created.
        return when (val result =
            ostApiService.createOrder(cart, card, successUrl, failureUrl)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val confirmation = result.value

                trackPurchase(confirmation)

                // A confirmation without a card payment method skips card storage, but tracking
                // has already run.
                val creditCardPaymentMethod = confirmation.creditCardPaymentMethod ?: return result
                // When saveCard is true, removeCard (which calls updateCard) runs before
                // replaceCard. When it is false, only replaceCard runs. Either way, the original
                // Success is returned.
                if (saveCard) {
                    removeCard(creditCardPaymentMethod)
                }
                saveCard(creditCardPaymentMethod)

                return result
            }
        }
    }

    private fun trackPurchase(confirmation: OrderConfirmation) {
        // Only OstSeOrderItem entries whose cart item is an SeLetter with a non-null item are
        // counted, so an order with no letters tracks nothing.
        val items = confirmation.items
            .filterIsInstance<OstSeOrderItem>()
            .mapNotNull { it.cartItem as? OstCartItem.SeLetter }
            .mapNotNull { it.item }

        items.forEach { item ->
            AnalyticsTracker.instance.trackPortokodBought(
                weight = item.weight,
                country = item.product.destinationCountry,
                price = item.priceBreakdown.totalPrice,
                quantity = item.quantity
            )
        }
    }

    suspend fun removeCard(card: SavedCreditCardPaymentMethod) {
        val savedCreditCardDb: SavedCardRepository = savedCreditCardDbManagerLazy.get()
        savedCreditCardDb.updateCard(card)
    }


    private suspend fun saveCard(card: SavedCreditCardPaymentMethod) {
        val savedCreditCardDb: SavedCardRepository = savedCreditCardDbManagerLazy.get()
        savedCreditCardDb.replaceCard(card)
    }

    suspend fun saveCards(cards: List<SavedCreditCardPaymentMethod>) {
        savedCreditCardDbManagerLazy.get().saveCards(cards)
    }

    fun getProductsForCountry(country: SupportedCountry): Flow<List<SavedCreditCardPaymentMethod>> {
        return savedCreditCardDbManagerLazy.get().observeCardsByCountry(country)
    }

    /**
     * This must be initialized before productsState, because that property's initializer reads it
     * during construction.
     */
    private val productsFlow = MutableStateFlow<List<PaymentMethod>>(emptyList())

    /**
     * The country is read once, when the object is built, so a later profile change does not
     * switch which saved cards are observed. Each emission lists fetched methods first, then saved
     * cards.
     */
    val productsState: Flow<List<PaymentMethod>> = getProductsForCountry(commonPreferences.getUserProfile())
        .combine(productsFlow) { cards, paymentMethods ->
            paymentMethods + cards
        }

    suspend fun checkVatEligibility(): ApiResult<Unit> {
        return when (val response = ostApiService.getPaymentMethods()) {
            is ApiResult.Failure -> response
            is ApiResult.Success -> {
                val result = response.value

                // This chooses the flag passed to sortedPaymentMethods. Denmark uses the analytics
                // consent, Sweden uses the marketing consent, and every other country gets false.
                val isVatEnabled = when (commonPreferences.getUserProfile()) {
                    SupportedCountry.Denmark -> {
                        featureToggleRepository.isAnalyticsAllowed()
                    }

                    SupportedCountry.Sweden -> {
                        featureToggleRepository.isMarketingAllowed()
                    }

                    else -> false
                }

                productsFlow.value = result.sortedPaymentMethods(isVatEnabled)
                return ApiResult.Success(Unit)
            }
        }
    }

    suspend fun fetchReceipt(receiptNumber: String, invoiceEmail: String): ApiResult<OrderConfirmation> {
        return ostApiService.getReceipt(receiptNumber, invoiceEmail)
    }
}
