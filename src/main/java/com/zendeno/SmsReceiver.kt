/*
 * Receives broadcasts carrying an SMS text under the Play services SMS message extra and passes
 * any non-null message to the validation code handler; other intents are ignored.
 */
package com.zendeno

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import com.zendeno.sms.SmsValidationCodeHandler

class SmsReceiver : Hilt_SmsReceiver() {
    @Inject lateinit var smsValidationCodeHandler: SmsValidationCodeHandler

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        val message = intent?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
        if (message != null) {
            smsValidationCodeHandler.onNewSmsReceived(message)
        }
    }
}
