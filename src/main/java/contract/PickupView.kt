package contract

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

/**
 * Queries of the SavedCreditCard table: the payment cards saved per country, one of which may be
 * the preferred payment method. A card is keyed by token, issuer, expiry date and country.
 */
interface PickupView : Transacter {
  /** Clears the preferred flag on every saved card. */
  fun showLoading()

  /** Deletes one saved card. */
  fun submitPickup(
    cardToken: String,
    cardIssuer: String,
    cardExpiryDate: LocalDate,
    countryCode: String
  )

  /** Marks one saved card as the preferred payment method. */
  fun submitReturn(
    cardToken: String,
    cardIssuer: String,
    cardExpiryDate: LocalDate,
    countryCode: String
  )

  /** Saves a card, replacing a card stored under the same key. */
  fun submitBooking(
    cardToken: String,
    maskedCardNumber: String,
    cardIssuer: String,
    countryCode: String,
    cardExpiryDate: LocalDate,
    tokenExpiryDate: Instant,
    paymentProvider: String,
    isPreferredPaymentMethod: Boolean
  )

  /** The cards saved for a country. */
  fun loadPickup(countryCode: String): Query<SavedCreditCard>
}
