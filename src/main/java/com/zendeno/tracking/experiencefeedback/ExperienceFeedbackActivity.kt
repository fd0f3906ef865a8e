/*
 * Runs the experience feedback flow as a Compose screen. The launch intent supplies a shipment id
 * and a from-details flag, which are passed once to the view model's init, and the screen is drawn
 * from the view model's state flow. User input on the screen goes straight to the view model,
 * while the activity decides when to close. Back and cancel close the screen only when
 * checkNeverAgainDialog returns false. Callers should build the intent with createIntent so both
 * extras are present.
 */
package com.zendeno.tracking.experiencefeedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.data.ShipmentId
import designsystem.AppTheme
import designsystem.LocalAppColors
import com.zendeno.tracking.experiencefeedback.ExperienceFeedback
import com.zendeno.tracking.experiencefeedback.ExperienceFeedbackState
import com.zendeno.tracking.experiencefeedback.ExperienceFeedbackViewModel
import kotlinx.coroutines.launch
import app.ui.util.openUri
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import androidx.activity.enableEdgeToEdge

class ExperienceFeedbackActivity : Hilt_ExperienceFeedbackActivity() {
    /**
     * A missing "from_details" extra defaults to true.
     */
    private val fromDetails by lazy { intent.getBooleanExtra("from_details", true) }
    /**
     * Requires the "shipment_id" extra. Without it, the !! throws when this lazy value is first
     * read, in the LaunchedEffect in FeedbackContent.
     */
    private val shipmentId by lazy { ShipmentId(intent.getStringExtra("shipment_id")!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { FeedbackContent() }
    }

    @Composable
    private fun FeedbackContent() {
        val viewModel by viewModels<ExperienceFeedbackViewModel>()
        // Keyed on Unit, so init runs once per composition rather than on every recomposition. A
        // recreated activity runs it again against the view model retained by viewModels.
        LaunchedEffect(Unit) { viewModel.init(shipmentId.id, fromDetails) }
        val uiState by viewModel.stateFlow.collectAsState()
        BackHandler {
            // A rating above zero is cleared first, so back returns to the unrated state instead
            // of closing. With no rating, finish runs only when checkNeverAgainDialog returns
            // false.
            if (uiState.selectedRating > 0) {
                viewModel.resetRating()
            } else if (!viewModel.checkNeverAgainDialog()) {
                finish()
            }
        }
        AppTheme {
            FeedbackScreen(uiState, viewModel)
        }
    }

    @Composable
    private fun ExperienceFeedbackActivity.FeedbackScreen(
        uiState: ExperienceFeedbackState,
        viewModel: ExperienceFeedbackViewModel,
    ) {
        val statusBarController = rememberSystemUiController()
        val statusBarColor = LocalAppColors.current.statusBar
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        // Status bar takes the theme colour with light icons
        SideEffect { statusBarController.setStatusBarColor(statusBarColor, false) }
        ExperienceFeedback(
            state = uiState,
            onCancelClicked = {
                if (!viewModel.checkNeverAgainDialog()) {
                    finish()
                }
            },
            onDoneClicked = { finish() },
            onSuccessAnimationFinished = { finish() },
            onRatingChanged = { rating -> viewModel.onRatingChanged(rating) },
            onCommentChanged = { input -> viewModel.onCommentChanged(input) },
            onSendClicked = { viewModel.onSendClicked() },
            onPrivacyPolicyLinkClicked = {
                lifecycleScope.launch {
                    // Runs in a lifecycleScope coroutine, so the call may suspend. A null result
                    // opens nothing.
                    val reachOutUri = viewModel.privacyPolicyUri()
                    if (reachOutUri != null) {
                        uriHandler.openUri(context, reachOutUri.toString())
                    }
                }
            },
            onNeverAgainClicked = {
                lifecycleScope.launch {
                    // Push disabling finishes before the analytics event is logged and the
                    // activity closes. The coroutine is cancelled if the activity is destroyed
                    // first.
                    viewModel.disableExperienceFeedbackPush()
                    ZendeNoAnalytics.log(AnalyticsEvent.TrackingFeedbackNeverAgain.eventName) {}
                    finish()
                }
            },
            onNeverAgainDialogDismissed = { finish() },
            onTryAgainClicked = { viewModel.onTryAgainClicked() },
        )
    }

    companion object {
        /**
         * Writes the two extras under the same keys the lazy fields above read.
         */
        fun createIntent(context: Context, shipmentId: String, fromDetails: Boolean): Intent {
            return Intent(context, ExperienceFeedbackActivity::class.java).apply {
                putExtra("shipment_id", shipmentId)
                putExtra("from_details", fromDetails)
            }
        }
    }
}
