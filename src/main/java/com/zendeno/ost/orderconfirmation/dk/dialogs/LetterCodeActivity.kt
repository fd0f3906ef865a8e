package com.zendeno.ost.orderconfirmation.dk.dialogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import app.analytics2.AnalyticsScreen
import analytics.logScreenOrigin
import app.base2.ObservedActivity
import app.core.ViewExtensions
import theme.AppTheme
import lettercodedialog.LetterCodeDialog
import com.zendeno.common.views.R as ViewsR

internal class LetterCodeActivity : ObservedActivity() {
    companion object {
        private const val KEY_LETTER_INFO = "key_letter_info"

        fun createIntent(context: Context, letterCodes: List<Parcelable>): Intent {
            return Intent(context, LetterCodeActivity::class.java)
                .apply {
                    // Copied into an ArrayList because the Intent extra for parcelable lists needs
                    // that type.
                    putExtra(KEY_LETTER_INFO, ArrayList(letterCodes))
                }
        }
    }

    /**
     * The !! assumes the activity was started through createIntent; any other launch crashes here.
     */
    private fun readLetterInfo(): List<Parcelable> =
        intent.getParcelableArrayListExtra<Parcelable>(KEY_LETTER_INFO)!!

    /**
     * The fade is set after super.finish() so it replaces the default exit animation.
     */
    override fun finish() {
        super.finish()
        @Suppress("Deprecation")
        overridePendingTransition(ViewsR.anim.fade_in_short, ViewsR.anim.fade_out_short)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Matches the fade in finish() so opening and closing this dialog-style screen look the
        // same.
        @Suppress("Deprecation")
        overridePendingTransition(ViewsR.anim.fade_in_short, ViewsR.anim.fade_out_short)
        logScreenOrigin(AnalyticsScreen.OstDkOrderCodes)
        ViewExtensions.configure(this)
        setContent {
            AppTheme {
                val letterCodes = readLetterInfo()
                LetterCodeDialog(
                    letterCodes = letterCodes,
                    onDismiss = { finish() },
                )
            }
        }
    }
}
