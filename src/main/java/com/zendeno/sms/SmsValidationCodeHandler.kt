/*
 * Holds the latest four-digit SMS code in a state flow.
 */
package com.zendeno.sms

import android.text.TextUtils
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class SmsValidationCodeHandler @Inject constructor() {

    private val codeFlow = MutableStateFlow<String?>(null)

    fun onNewSmsReceived(message: String) {
        val possibleCode = message.take(n = 4)

        // "1234 is your code" stores "1234", while "12a4" or shorter text keeps the previous
        // value.
        if (possibleCode.length == 4 && TextUtils.isDigitsOnly(possibleCode)) {
            codeFlow.value = possibleCode
        }
    }
}
