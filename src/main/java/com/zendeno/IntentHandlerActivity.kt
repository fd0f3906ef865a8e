/*
 * Closes itself and forwards the incoming intent's data: a path of exactly /telritra-result, under
 * any scheme or host, opens the result trampoline, anything else goes to MaCMainActivity.
 */
package com.zendeno

import android.content.Intent
import android.net.Uri
import android.os.Bundle

class IntentHandlerActivity : Hilt_IntentHandlerActivity() {
    private fun isTelriTraResult(uri: Uri): Boolean {
        if (uri.path == "/telritra-result") return true
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
        val data = intent.data
        when {
            // Null data makes this false, so MaCMainActivity may start with no data.
            data?.let(::isTelriTraResult) == true -> {
                val trampoline = TelriTraResultTrampolineActivity.createIntent(this)
                startActivity(trampoline)
            }
            else -> {
                val deepLink = Intent(this, MaCMainActivity::class.java).apply {
                    setData(data)
                }
                startActivity(deepLink)
            }
        }
    }
}
