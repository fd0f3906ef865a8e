/*
 * Pairs each known numeric MobilePay error code with the string resource used to show it; other
 * codes have no entry.
 */
package com.zendeno.common.utils

import androidx.annotation.StringRes
import com.zendeno.common.translations.R

enum class MobilePayError(val errorCode: Int, @StringRes val localizedStringRes: Int) {
    OUT_OF_DATE(3, R.string.mobile_pay_error_out_of_date),
    TIMEOUT(6, R.string.mobile_pay_error_timeout),
    AMOUNT_LIMIT_EXCEEDED(7, R.string.mobile_pay_error_amount_limit_exceeded),
    SET_TIMEOUT_EXCEEDED(8, R.string.mobile_pay_error_set_timeout_exceeded)
}
