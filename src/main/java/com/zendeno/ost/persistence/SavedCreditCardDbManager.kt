/*
 * Keeps saved credit card payment methods in the SQLDelight database for the checkout flow,
 * turning stored rows into SavedCreditCardPaymentMethod objects and back. Every write runs on the
 * IO dispatcher inside a database transaction. Reads come from a query flow that emits again
 * whenever the table changes. So deletes, inserts and preferred-card updates made here also reach
 * open getAllSavedCreditCards collectors, including the deletes that reading triggers itself.
 */
package com.zendeno.ost.persistence

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.data.ExpiryDate
import com.zendeno.ost.data.PaymentMethod.SavedCreditCardPaymentMethod
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.asFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

@Singleton
class SavedCreditCardDbManager @Inject constructor(
    private val database: OstDatabase
) {

    /**
     * A row is matched on all four of token, issuer, expiry date and country code. The transaction
     * commits every delete together, so observers get one change rather than one per card. An
     * empty list runs no query.
     */
    suspend fun deleteCreditCards(creditCards: List<SavedCreditCardPaymentMethod>) {
        withContext(Dispatchers.IO) {
            database.transaction() {
                creditCards.forEach {
                    database.savedCreditCardQueries.deleteSavedCreditCard(
                        cardToken = it.cardToken,
                        cardIssuer = it.cardIssuer,
                        cardExpiryDate = it.cardExpiryDate.date,
                        countryCode = it.countryCode
                    )
                }
            }
        }
    }

    fun getAllSavedCreditCards(
        country: ZendeNoCountry
    ): Flow<List<SavedCreditCardPaymentMethod>> {
        // asFlow runs the query again after each change to its table, so this flow keeps emitting
        // until the collector stops.
        return database.savedCreditCardQueries
            .selectAll(country.countryCode)
            .asFlow()
            .mapToList()
            .mapNotNull { savedCreditCards ->
                val mappedCreditCards = savedCreditCards.map {
                    SavedCreditCardPaymentMethod(
                        cardIssuer = it.cardIssuer,
                        cardExpiryDate = ExpiryDate(it.cardExpiryDate),
                        maskedCardNumber = it.maskedCardNumber,
                        cardToken = it.cardToken,
                        tokenExpiryDate = it.tokenExpiryDate,
                        paymentProvider = it.paymentProvider,
                        countryCode = it.countryCode,
                        isPreferredPaymentMethod = it.isPreferredPaymentMethod
                    )
                }

                // Expiry is judged by each card's own isTokenExpired property, not by the stored
                // card expiry date.
                val expiredTokens = mappedCreditCards.filter { it.isTokenExpired }

                // Cards with expired tokens are deleted and this result is not emitted
                if (expiredTokens.isNotEmpty()) {
                    // The delete changes the table, so the query emits again and the next list no
                    // longer holds these cards.
                    deleteCreditCards(expiredTokens)
                    return@mapNotNull null
                }

                // Reached only when no card has an expired token.
                mappedCreditCards
            }
            .flowOn(Dispatchers.IO)
    }

    suspend fun insertCreditCard(
        savedCreditCard: SavedCreditCardPaymentMethod
    ) {
        withContext(Dispatchers.IO) {
            database.transaction {
                database.savedCreditCardQueries.insertSavedCreditCard(
                    cardToken = savedCreditCard.cardToken,
                    maskedCardNumber = savedCreditCard.maskedCardNumber,
                    cardIssuer = savedCreditCard.cardIssuer,
                    countryCode = savedCreditCard.countryCode,
                    cardExpiryDate = savedCreditCard.cardExpiryDate.date,
                    tokenExpiryDate = savedCreditCard.tokenExpiryDate,
                    paymentProvider = savedCreditCard.paymentProvider,
                    isPreferredPaymentMethod = savedCreditCard.isPreferredPaymentMethod
                )
            }
        }
    }

    /**
     * The clear and the set commit in one transaction, so collectors never see a state between the
     * two steps.
     */
    suspend fun updatePreferredPaymentMethodIfSaved(preferredPaymentMethod: SavedCreditCardPaymentMethod) {
        withContext(Dispatchers.IO) {
            database.transaction {
                database.savedCreditCardQueries.removePreferredPaymentMethod()
                database.savedCreditCardQueries.setPreferredPaymentMethod(
                    cardToken = preferredPaymentMethod.cardToken,
                    cardIssuer = preferredPaymentMethod.cardIssuer,
                    cardExpiryDate = preferredPaymentMethod.cardExpiryDate.date,
                    countryCode = preferredPaymentMethod.countryCode,
                )
            }
        }
    }
}
