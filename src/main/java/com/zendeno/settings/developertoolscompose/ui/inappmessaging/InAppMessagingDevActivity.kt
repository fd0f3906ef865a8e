/*
 * Shows the InAppMessagingDevScreenLambda composable as this activity's whole content; callers get
 * the launch intent from newIntent, which targets this class and adds no extras.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent

class InAppMessagingDevActivity : Hilt_InAppMessagingDevActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { InAppMessagingDevScreenLambda() }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, InAppMessagingDevActivity::class.java)
        }
    }
}
