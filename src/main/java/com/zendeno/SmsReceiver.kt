package com.zendeno

import android.content.Context
import android.content.Intent
import app.BaseSmsReceiver
import javax.inject.Inject
import app.verification.VerificationCodeInput

class SmsReceiver : BaseSmsReceiver() {
    @Inject lateinit var smsValidationCodeHandler: VerificationCodeInput

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // The SMS text arrives under this extra key; a missing intent or extra leaves the code
        // input untouched.
        val message = intent?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
        if (message != null) {
            smsValidationCodeHandler.setCode(message)
        }
    }
}
