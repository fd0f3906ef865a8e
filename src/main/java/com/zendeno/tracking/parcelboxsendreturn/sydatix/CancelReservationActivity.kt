/*
 * Shows the progress of a parcel-box reservation cancellation on a full-screen loading screen,
 * driven entirely by the view model's state flow. onCreate collects uiState and translates each of
 * its three enum fields through lookup maps into a LoadingScreenViewState, so the view model never
 * touches UI types. Leaving the screen, by back or by the done button, is allowed only once the
 * state says the button is shown; before that, back presses are swallowed. Callers start it
 * through createIntent, which packs the arguments the view model reads on creation.
 */
package com.zendeno.tracking.parcelboxsendreturn.sydatix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.data.ItemId
import com.zendeno.tracking.parcelboxsendreturn.sydatix.CancelReservationViewModel.Companion.CANCEL_RESERVATION_ARGS
import com.zendeno.common.utils.applyEdgeToEdge
import androidx.compose.foundation.layout.navigationBarsPadding
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenDoneButton
import com.zendeno.common.translations.R.string as StringIds
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.ProgressBarState as SpinnerState

class CancelReservationActivity : Hilt_CancelReservationActivity() {

    /**
     * Created lazily on first access, which happens when the composition or onBackPressed first
     * reads it; that first access constructs the view model and so starts the cancellation.
     */
    val viewModel by viewModels<CancelReservationViewModel>()

    /**
     * A title state missing from this map yields a null title, so the screen shows no title rather
     * than failing.
     */
    private val titleResources = mapOf(
        CancelReservationViewModel.State.TitleState.CancellingReservation to StringIds.swip_box_return_cancelling_reservation,
        CancelReservationViewModel.State.TitleState.ReservationCancelled to StringIds.swip_box_return_reservation_canceled
    )

    /**
     * Every ProgressBarState value must have an entry: onCreate dereferences the lookup with !!,
     * so a new enum value without one throws during composition.
     */
    private val progressBarStates = mapOf(
        CancelReservationViewModel.State.ProgressBarState.Loading to LoadingScreenViewState.ScreenType.Loading(SpinnerState.Loading),
        CancelReservationViewModel.State.ProgressBarState.Check to LoadingScreenViewState.ScreenType.Loading(SpinnerState.Check),
    )

    private val buttonVisibilities = mapOf(
        CancelReservationViewModel.State.ButtonVisibility.Shown to listOf(loadingScreenDoneButton()),
        CancelReservationViewModel.State.ButtonVisibility.Hidden to emptyList()
    )

    companion object {
        fun createIntent(context: Context, itemId: ItemId, cancellationSource: CancellationSource) =
            Intent(
                context,
                CancelReservationActivity::class.java
            ).apply {
                putExtra(
                    CANCEL_RESERVATION_ARGS,
                    CancelReservationArgs(
                        itemId = itemId,
                        cancellationSource = cancellationSource
                    )
                )
            }
    }

    /**
     * Back is ignored while the button is hidden, so the user cannot leave mid-cancellation; once
     * it is Shown, back closes the activity.
     */
    override fun onBackPressed() {
        if (viewModel.uiState.value.buttonVisibility == CancelReservationViewModel.State.ButtonVisibility.Shown) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            applyEdgeToEdge()
            ZendeNoTheme {
                val state by viewModel.uiState.collectAsState()
                val titleId =
                    titleResources[state.titleState]?.let { LoadingScreenViewState.Title.Plain(it) }
                val progressBarState = progressBarStates[state.progressBarState]!!
                val buttons = buttonVisibilities[state.buttonVisibility]!!
                val viewState = LoadingScreenViewState(
                    screenType = progressBarState,
                    title = titleId,
                    buttons = buttons
                )
                LoadingScreen(
                    modifier = Modifier.navigationBarsPadding(),
                    viewState = viewState,
                    // The done button (shown once cancelled) leaves the screen, as back does then.
                    onButtonClick = { onBackPressed() }
                )
            }

        }
    }
}
