/*
 * Shows a PakkeboksInfo in a full-screen Compose view. newIntent puts the value under a private
 * key, and onCreate reads it back, logs a screen view and renders PakkeboksCode. The activity
 * fades in and out, and its close callback finishes it.
 */
package com.zendeno.ost.orderconfirmation.dk.dialogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.base.BaseActivity
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.views.R
import com.zendeno.ost.orders.orderdk.PakkeboksInfo
import com.zendeno.ui.compose.ZendeNoTheme

class PakkeboksCodeActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // The fade runs on closing as well, so leaving looks the same as opening.
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)

        // A missing extra throws NullPointerException, and a Parcelable of another type throws
        // ClassCastException.
        val pakkeboksInfo = intent.getParcelableExtra<Parcelable>(ARG_PAKKEBOKS)!! as PakkeboksInfo

        log(AnalyticsScreenView.OstDkOrderCodes)
        applyEdgeToEdge()

        setContent {
            ZendeNoTheme {
                PakkeboksCode(pakkeboksInfo = pakkeboksInfo, onCloseClicked = { finish() })
            }
        }
    }

    companion object {
        fun newIntent(context: Context, pakkeboksInfo: PakkeboksInfo) =
            Intent(context, PakkeboksCodeActivity::class.java).apply {
                putExtra(ARG_PAKKEBOKS, pakkeboksInfo)
            }
    }
}

/**
 * newIntent writes this key and onCreate reads it, so both must use the same value.
 */
private const val ARG_PAKKEBOKS = "ARG_PAKKEBOKS"
