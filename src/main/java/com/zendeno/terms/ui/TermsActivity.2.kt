package com.zendeno.terms.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.TermsViewState
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the terms of one TermsType. In edit mode the terms can be accepted, which ends the screen
 * with RESULT_OK; closing it ends it with RESULT_CANCELED. TermsViewModel reads the type and mode
 * from the intent extras.
 */
@AndroidEntryPoint
class TermsActivity : Hilt_TermsActivity(), TermsParent {

    private val viewModel: TermsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ZendeNoTheme {
                val state by viewModel.viewState.collectAsState(initial = TermsViewState.Loading)
                Terms(
                    state = state,
                    onCloseClicked = ::exitWithFailure,
                    onTryAgainCLicked = viewModel::loadViewState,
                    onAcceptClicked = ::exitWithSuccess,
                )
            }
        }
    }

    override fun exitWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    override fun exitWithFailure() {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        fun newIntent(context: Context, termsType: TermsType, termsMode: TermsMode): Intent =
            Intent(context, TermsActivity::class.java)
                .putExtra(EXTRA_TERMS_TYPE, termsType)
                .putExtra(EXTRA_TERMS_MODE, termsMode)
    }
}
