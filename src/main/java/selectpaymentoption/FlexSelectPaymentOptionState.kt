package selectpaymentoption

import app.support.PackageChecker

/**
 * Validity is computed from the current email on each call and is never stored in the state.
 */
internal fun FlexSelectPaymentOptionViewState.isEmailValid() =
    PackageChecker.instance().validateEmail(email)
