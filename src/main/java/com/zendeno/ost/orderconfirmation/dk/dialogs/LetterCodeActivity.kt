/*
 * A Compose screen that lists the letter codes handed to it in its launch intent. createIntent
 * packs the codes as a parcelable list. onCreate reads them back and casts each one to PortoCode,
 * so callers must pass only PortoCode items or the cast fails at runtime. Opening and finishing
 * both use the same short fade transition, and opening also logs a screen view.
 */
package com.zendeno.ost.orderconfirmation.dk.dialogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import com.zendeno.common.base.BaseActivity
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.ost.orders.orderdk.PortoCode
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.common.views.R as ViewsR

internal class LetterCodeActivity : BaseActivity() {
    companion object {
        private const val KEY_LETTER_INFO = "key_letter_info"

        fun createIntent(context: Context, letterCodes: List<Parcelable>): Intent {
            return Intent(context, LetterCodeActivity::class.java)
                .apply {
                    // The list is copied into an ArrayList because putExtra accepts a parcelable
                    // list only as an ArrayList.
                    putExtra(KEY_LETTER_INFO, ArrayList(letterCodes))
                }
        }
    }

    private fun readLetterInfo(): List<Parcelable> =
        intent.getParcelableArrayListExtra<Parcelable>(KEY_LETTER_INFO)!!

    override fun finish() {
        super.finish()
        // The transition is called after super.finish, so the closing animation uses the fades
        // instead of the default exit.
        @Suppress("Deprecation")
        overridePendingTransition(ViewsR.anim.fade_in_short, ViewsR.anim.fade_out_short)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("Deprecation")
        overridePendingTransition(ViewsR.anim.fade_in_short, ViewsR.anim.fade_out_short)
        log(AnalyticsScreenView.OstDkOrderCodes)
        applyEdgeToEdge()
        setContent {
            ZendeNoTheme {
                // Each item is cast to PortoCode, which throws ClassCastException for any other
                // Parcelable.
                val letterCodes = readLetterInfo().map { it as PortoCode }
                LetterCode(
                    letterCodes = letterCodes,
                    onCloseClicked = { finish() },
                )
            }
        }
    }
}
