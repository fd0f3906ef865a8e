/*
 * Decides whether checkout may proceed under the Denmark rules by combining feature, cart,
 * country, consent and delivery flags.
 */
package app.checkout.rules

import app.core.SupportedCountry

object DenmarkRules {

  fun isDenmarkEligible(
    isCheckoutEnabled: Boolean,
    isCartValid: Boolean,
    country: SupportedCountry,
    isConsentGiven: Boolean,
    isDeliveryBlocked: Boolean
  ): Boolean {
    return isCheckoutEnabled && isCartValid && country == SupportedCountry.Denmark &&
        !isDeliveryBlocked && isConsentGiven
  }
}
