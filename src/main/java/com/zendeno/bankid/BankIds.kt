package com.zendeno.bankid

import android.content.Intent
import android.net.Uri

internal fun getBankIdDataUri(autoStartToken: String): Uri {
    // The redirect parameter is set to the literal text "null", not left out.
    return Uri.parse("bankid:///").buildUpon()
        .appendQueryParameter("autostarttoken", autoStartToken)
        .appendQueryParameter("redirect", "null")
        .build()
}

internal fun getBankIdLaunchIntent(autoStartToken: String): Intent {
    return Intent().apply {
        // Setting the package limits the intent to that one app.
        `package` = "com.bankid.bus"
        action = Intent.ACTION_VIEW
        data = getBankIdDataUri(autoStartToken)
    }
}
