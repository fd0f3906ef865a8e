/*
 * Activity that finishes as soon as it is created; createIntent builds an explicit intent that
 * launches it.
 */
package com.zendeno

import android.content.Context
import android.content.Intent
import android.os.Bundle

class TelriTraResultTrampolineActivity : Hilt_TelriTraResultTrampolineActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, TelriTraResultTrampolineActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
