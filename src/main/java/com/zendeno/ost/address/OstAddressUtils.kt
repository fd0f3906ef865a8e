package com.zendeno.ost.address

import com.zendeno.ost.checkoutflow.shoppingcart.isValidEmail
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Validation of the notification values entered on the OST address screens.
 */
object OstAddressUtils {

    fun validateAsEmail(value: String): Boolean = value.isValidEmail()

    /**
     * A number is accepted when it parses as a valid number for the recipient's country (a number
     * with its own + prefix is checked against that country instead).
     */
    fun validateAsMobile(value: String, countryCode: String): Boolean = try {
        PhoneNumberUtil.getInstance().let { util ->
            util.isValidNumber(util.parse(value, countryCode))
        }
    } catch (e: NumberParseException) {
        false
    }
}
