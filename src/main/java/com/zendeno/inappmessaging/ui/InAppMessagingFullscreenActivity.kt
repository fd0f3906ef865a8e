/*
 * Shows one full-screen in-app message, read from the "extra_data" extra that createIntent puts
 * in, and reports back to the caller through the activity result, with the message id under
 * "EXTRA_IN_APP_MESSAGE_ID". The dismiss button finishes with RESULT_OK, while back does so only
 * for dismissable messages and otherwise gives RESULT_CANCELED.
 */
package com.zendeno.inappmessaging.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.inappmessaging.ui.InAppMessagingFullscreen as InAppMessageFullscreen
import designsystem.AppTheme

/**
 * Hosts the Full-screen IAM
 */
class InAppMessagingFullscreenActivity : Hilt_InAppMessagingFullscreenActivity() {
    /**
     * Handles default back-symbol.
     * Finishes with an OK result only if the IAM is dismissable, otherwise as cancelled.
     */
    override fun onBackPressed() {
        // Both branches finish the activity, so back always closes it and only the result code
        // differs.
        if (message.isDismissable) {
            finishWithResult()
        }
        else {
            setResult(
                Activity.RESULT_CANCELED,
                Intent().putExtra("EXTRA_IN_APP_MESSAGE_ID", message.id)
            )
            finish()
        }
    }

    private fun finishWithResult() {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("EXTRA_IN_APP_MESSAGE_ID", message.id)
        )
        finish()
    }

    /**
     * Read lazily on first use; the double-bangs throw if the extras or "extra_data" are absent,
     * so start this activity through createIntent.
     */
    private val message by lazy {
        intent.extras!!.getParcelable<InAppMessagingData>("extra_data")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyEdgeToEdge()

        setContent {
            AppTheme {
                val systemUiController = rememberSystemUiController()
                val isDarkTheme = isSystemInDarkTheme()

                // The lambda is rebuilt only when the controller or dark mode changes, and
                // SideEffect runs it after each composition, making bars transparent with dark
                // icons only in light mode.
                @Suppress("SimplifyBooleanWithConstants")
                val update = remember(systemUiController, isDarkTheme) {
                    {
                        systemUiController.setSystemBarsColor(Color.Transparent, isDarkTheme == false)
                    }
                }
                SideEffect(update)

                InAppMessageFullscreen(
                    modifier = Modifier.padding(top = 128.dp),
                    data = message,
                    onDismissClicked = ::finishWithResult
                )
            }
        }
    }

    companion object {
        fun createIntent(context: Context, data: InAppMessagingData): Intent = Intent(
            context,
            InAppMessagingFullscreenActivity::class.java
        ).apply {
            putExtra("extra_data", data)
        }
    }
}
