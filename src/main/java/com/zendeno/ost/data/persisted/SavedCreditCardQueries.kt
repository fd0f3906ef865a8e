/*
 * Declares the stored-card operations: insert, per-country reads, setting or clearing the
 * preferred card, and deletion. Transacter lets callers wrap several of these calls in one
 * transaction.
 */
package com.zendeno.ost.data.persisted

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant
import org.threeten.bp.YearMonth

interface SavedCreditCardQueries : Transacter {
  fun insertSavedCreditCard(cardToken: String, maskedCardNumber: String, cardIssuer: String, countryCode: String, cardExpiryDate: YearMonth, tokenExpiryDate: Instant, paymentProvider: String, isPreferredPaymentMethod: Boolean)

  fun selectAll(countryCode: String): Query<SavedCreditCard>

  /**
   * Mapper gets each column already decoded, so callers can build any type.
   */
  fun <T : Any> selectAll(countryCode: String, mapper: (
    card_token: String,
    masked_card_number: String,
    card_issuer: String,
    country_code: String,
    card_expiry_date: YearMonth,
    token_expiry_date: Instant,
    payment_provider: String,
    is_preferred_payment_method: Boolean
  ) -> T): Query<T>

  /**
   * A card is matched by token, issuer, expiry month and country together.
   */
  fun setPreferredPaymentMethod(
    cardToken: String,
    cardIssuer: String,
    cardExpiryDate: YearMonth,
    countryCode: String
  )

  fun deleteSavedCreditCard(
    cardToken: String,
    cardIssuer: String,
    cardExpiryDate: YearMonth,
    countryCode: String
  )

  fun removePreferredPaymentMethod()
}
