/*
 * Checks the entered email against the shared email address pattern.
 */
package selectpaymentoption

import com.melsanor.apputils.common.util.Patterns

internal fun FlexSelectPaymentOptionViewState.isEmailValid() =
    Patterns.EMAIL_ADDRESS.matches(email)
