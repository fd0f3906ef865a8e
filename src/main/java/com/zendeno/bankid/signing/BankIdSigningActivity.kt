// Stand-in for the BankID signing screen: BankID is a sign-in service that is not rebuilt here, so
// this screen answers "not signed": it says BankID signing is unavailable and, when closed, finishes
// with RESULT_CANCELED and "extra_bank_id_level_up_error" (callers such as Manage account count that
// as a failed level-up). The full screen (presenter and repositories of com/zendeno/bankid/signing)
// is not rebuilt.
package com.zendeno.bankid.signing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.zendeno.common.translations.R
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenCloseButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BankIdSigningActivity : Hilt_BankIdSigningActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LoadingScreen(
                viewState = LoadingScreenViewState(
                    screenType = LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Cross),
                    title = LoadingScreenViewState.Title.Plain(R.string.w9profile_bankIdUnavailable_label),
                    description = LoadingScreenViewState.Description.Plain(R.string.w9profile_bankIdUnavailable_text),
                    buttons = listOf(loadingScreenCloseButton()),
                ),
                onButtonClick = { close() },
            )
        }
    }

    private fun close() {
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("extra_bank_id_level_up_error", true))
        finish()
    }

    companion object {
        fun newIntent(context: Context, bankIdSigningExtras: BankIdSigningExtras, shouldShareAfter: Boolean): Intent =
            Intent(context, BankIdSigningActivity::class.java)
                .putExtra("extra_bank_id_signing_extras", bankIdSigningExtras)
                .putExtra("extra_should_share_after", shouldShareAfter)
    }
}
