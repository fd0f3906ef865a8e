/*
 * Writes saved credit cards to OrderDatabase and observes them by country, with every write run in
 * a transaction on the context from c1_2.b(). observeCardsByCountry wraps the loadPickup query
 * flow in ObserveCardsFlow. Its collect passes each row list to a CardListCollector, which maps
 * the rows into SavedCreditCardPaymentMethod values. The collector then either forwards them
 * downstream or, if any token is expired, hands the expired cards back to the owning repository's
 * saveCards.
 */
package app.database

import app.core.SupportedCountry
import com.zendeno.ost.data.ExpiryDate
import com.zendeno.ost.data.PaymentMethod
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import contract.SavedCreditCard
import f90.c1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class SavedCardRepository (private val database: OrderDatabase) {

    /**
     * Each card goes through updateExpiredCard in one transaction, passing only the token, issuer,
     * expiry date string and masked number; the card's other fields are not written here.
     */
    suspend fun saveCards(savedCreditCards : List<PaymentMethod.SavedCreditCardPaymentMethod>) {
        withContext(c1_2.b()) {
            database.transaction {
                savedCreditCards.forEach {
                    database.savedCreditCardQueries.updateExpiredCard(
                        cardToken = it.cardToken,
                        cardIssuer = it.cardIssuer,
                        cardExpiryDate = it.cardExpiryDate.date,
                        maskedCardNumber = it.maskedCardNumber
                    )
                }
            }
        }
    }

    /**
     * loadPickup is keyed by country.countryCode, and asFlow with mapToList re-runs it when the
     * table changes. flowOn moves this upstream work onto c1_2.b(), including the row mapping and
     * any saveCards call in CardListCollector.
     */
    fun observeCardsByCountry(country: SupportedCountry): Flow<List<PaymentMethod.SavedCreditCardPaymentMethod>> {
        val cards = database.savedCreditCardQueries
            .loadPickup(country.countryCode)
            .asFlow()
            .mapToList()

        return ObserveCardsFlow(cards).flowOn(c1_2.b())
    }

    /**
     * Unlike saveCards, this passes every field to submitBooking, including tokenExpiryDate,
     * paymentProvider, countryCode and isPreferredPaymentMethod.
     */
    suspend fun updateCard(card: PaymentMethod.SavedCreditCardPaymentMethod) {
        withContext(c1_2.b()) {
            database.transaction {
                database.savedCreditCardQueries.submitBooking(
                    cardToken = card.cardToken,
                    maskedCardNumber = card.maskedCardNumber,
                    cardIssuer = card.cardIssuer,
                    cardExpiryDate = card.cardExpiryDate.date,
                    tokenExpiryDate = card.tokenExpiryDate,
                    paymentProvider = card.paymentProvider,
                    countryCode = card.countryCode,
                    isPreferredPaymentMethod = card.isPreferredPaymentMethod,
                )
            }
        }
    }

    /**
     * showLoading runs before submitReturn in the same transaction, so both are committed together
     * or neither is.
     */
    suspend fun replaceCard(newCard: PaymentMethod.SavedCreditCardPaymentMethod) {
        withContext(c1_2.b()) {
            database.transaction {
                database.savedCreditCardQueries.showLoading()
                database.savedCreditCardQueries.submitReturn(
                    cardToken = newCard.cardToken,
                    cardIssuer = newCard.cardIssuer,
                    cardExpiryDate = newCard.cardExpiryDate.date,
                    maskedCardNumber = newCard.maskedCardNumber
                )
            }
        }
    }

    /**
     * Declared inner so it can pass the enclosing repository to CardListCollector; each collect
     * call starts a new collection of cards.
     */
    private inner class ObserveCardsFlow(val cards: Flow<List<SavedCreditCard>>) : Flow<List<PaymentMethod.SavedCreditCardPaymentMethod>> {
        override suspend fun collect(collector: FlowCollector<List<PaymentMethod.SavedCreditCardPaymentMethod>>) {
            cards.collect(CardListCollector(collector, this@SavedCardRepository))
        }
    }

    private class CardListCollector(private val collector: FlowCollector<List<PaymentMethod.SavedCreditCardPaymentMethod>>,
        private val repository: SavedCardRepository
    ) : FlowCollector<List<SavedCreditCard>> {
        override suspend fun emit(value: List<SavedCreditCard>) {
            val newValues = value.map {
                PaymentMethod.SavedCreditCardPaymentMethod(
                    cardIssuer = it.cardIssuer,
                    maskedCardNumber = it.maskedCardNumber,
                    tokenExpiryDate = it.tokenExpiryDate,
                    cardToken = it.cardToken,
                    cardExpiryDate = ExpiryDate(it.cardExpiryDate),
                    paymentProvider = it.paymentProvider,
                    countryCode = it.countryCode,
                    isPreferredPaymentMethod = it.isPreferredPaymentMethod,
                )
            }
            // Example: with three rows where one card's isTokenExpired is true, expiredTokens
            // holds that one card, which goes to saveCards, and none of the three reaches the
            // collector.
            val expiredTokens = newValues.filter { it.isTokenExpired }

            // Cards with expired tokens are handed to saveCards and nothing is emitted for this value
            if (expiredTokens.isNotEmpty()) {
                repository.saveCards(expiredTokens)
            } else {
                collector.emit(newValues)
            }
        }
    }

}
