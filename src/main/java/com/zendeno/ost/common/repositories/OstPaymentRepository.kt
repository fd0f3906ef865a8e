/*
 * Builds the list of payment methods shown at checkout by merging methods fetched from the server
 * with credit cards saved in the local database, and completes payments through the API service.
 * The server part starts empty, so updatePaymentMethods must succeed before allPaymentMethodsFlow
 * contains any online methods. After a successful payment, analytics are logged for each letter
 * item, and the card returned in the confirmation can be saved and is passed on for the
 * preferred-card update.
 */
package com.zendeno.ost.common.repositories

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.api.payment.RemoteThreeDSAuthenticationResponse
import app.network.sortedPaymentMethods as toPaymentMethods
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ost.persistence.SavedCreditCardDbManager
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

@Singleton
class OstPaymentRepository @Inject constructor(
    private val ostApiService: OstApiService,
    private val savedCreditCardDbManagerLazy: dagger.Lazy<SavedCreditCardDbManager>,
    private val featureToggleRepository: FeatureToggleRepository,
    private val commonPreferences: CommonPreferences,
) {
    /**
     * Holds only the methods from the server; it is replaced on each successful
     * updatePaymentMethods and is never merged with older values.
     */
    private val paymentMethodsState = MutableStateFlow<List<PaymentMethod>>(emptyList())
    /**
     * Online methods come first and saved cards after, re-emitted whenever either source changes.
     * The country is read once, when the repository is constructed, so this flow keeps using that
     * country's cards.
     */
    val allPaymentMethodsFlow: Flow<List<PaymentMethod>> = combine(
        savedCreditCardsInDbFlow(
            commonPreferences.country
        ),
        paymentMethodsState,
    ) { savedCreditCards, onlinePaymentMethods ->
        onlinePaymentMethods + savedCreditCards
    }

    private suspend fun updatePreferredSavedCard(paymentMethod: PaymentMethod.SavedCreditCardPaymentMethod) {
        savedCreditCardDbManagerLazy.get().updatePreferredPaymentMethodIfSaved(paymentMethod)
    }

    suspend fun finalizePayment(
        cart: OstCart,
        invoiceEmail: String,
        saveCreditCard: Boolean,
        cardToken: String?,
        paymentMethodId: String,
    ): Either<OstApiService.FinalizePaymentError, OrderConfirmation<*>> {
        // An API error is returned unchanged, with no analytics logged and nothing written to the
        // database.
        return when (val result = ostApiService.finalizePayment(cart, invoiceEmail, cardToken, paymentMethodId)) {
            is Either.Error -> result
            is Either.Success -> {
                // Log analytics for any Portokod that have been bought
                result.value.items.filterIsInstance<OstSeOrderItem>()
                    .mapNotNull { (it.cartItem as? OstCartItem.SeLetter<*>)?.item }.forEach { sampleLetter ->
                        OstAnalytics.logPortokodBought(
                            sampleLetter.weight,
                            sampleLetter.product.destinationCountry,
                            sampleLetter.priceBreakdown.totalPrice,
                            sampleLetter.quantity
                        )
                    }

                // A confirmation without a credit card payment method returns here, skipping both
                // the save and the preferred-card update.
                val creditCardPaymentMethod =
                    result.value.creditCardPaymentMethod ?: return result

                // The card is inserted before the preferred-card update below, so that update runs
                // after the new row exists.
                if (saveCreditCard) {
                    persistCreditCard(creditCardPaymentMethod)
                }
                // Runs even when saveCreditCard is false, so it is called for every payment that
                // returned a card.
                updatePreferredSavedCard(creditCardPaymentMethod)
                result
            }
        }
    }

    suspend fun persistCreditCard(paymentMethod: PaymentMethod.SavedCreditCardPaymentMethod) {
        savedCreditCardDbManagerLazy.get().insertCreditCard(paymentMethod)
    }

    suspend fun removeCardsFromDb(paymentMethods: List<PaymentMethod.SavedCreditCardPaymentMethod>) {
        savedCreditCardDbManagerLazy.get().deleteCreditCards(paymentMethods)
    }

    fun savedCreditCardsInDbFlow(country: ZendeNoCountry): Flow<List<PaymentMethod.SavedCreditCardPaymentMethod>> {
        // dagger.Lazy creates the manager on the first get() and reuses it afterwards; because
        // allPaymentMethodsFlow calls this during construction, that first get() happens when the
        // repository is built.
        return savedCreditCardDbManagerLazy.get().getAllSavedCreditCards(country)
    }

    suspend fun updatePaymentMethods(): Either<ApiError, Unit> {
        return when (val result = ostApiService.getPaymentMethods()) {
            is Either.Error -> result
            is Either.Success -> {
                // Google Pay is offered only for Denmark and Sweden, each behind its own remote
                // toggle; every other country gets false.
                val googlePayEnabled = when(commonPreferences.country) {
                    ZendeNoCountry.Denmark -> featureToggleRepository.ostGooglePayDKEnabled()
                    ZendeNoCountry.Sweden -> featureToggleRepository.ostGooglePaySeEnabled()
                    else -> false
                }
                // Setting the state makes allPaymentMethodsFlow emit the new online methods; on an
                // error the previous list stays in place.
                paymentMethodsState.value =
                    result.value.toPaymentMethods(googlePayEnabled)
                Either.Success(Unit)
            }
        }
    }

    /**
     * Passes straight through to the API service and does not touch the local state or the
     * database.
     */
    suspend fun verifyThreeDSSecureAuthentication(
        cartId: String,
        redirectResult: String,
    ): Either<ApiError, RemoteThreeDSAuthenticationResponse> =
        ostApiService.verifyThreeDSSecureResult(cartId, redirectResult)
}
