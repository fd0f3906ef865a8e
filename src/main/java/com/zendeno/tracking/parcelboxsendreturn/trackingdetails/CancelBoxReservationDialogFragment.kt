/*
 * Shows a confirmation dialog, drawn with Compose, before a parcel-box reservation is cancelled.
 * newInstance stores the ItemId in the fragment arguments, and the itemId property reads it back.
 * Confirming uses the injected navigator to start the cancellation activity and then closes the
 * dialog. The other button and an outside dismissal only close it.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import com.zendeno.Navigator
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.common.translations.R
import com.zendeno.data.ItemId
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The bundle key shared by newInstance, which writes the ItemId, and itemId, which reads it. Both
 * sides must use the same key.
 */
internal const val ARG_ITEM_ID = "arg_item_id"

/**
 * A [DialogFragment] which asks the user to confirm cancelling a parcel-box reservation. Confirming
 * opens the cancellation screen.
 */
@AndroidEntryPoint
public class CancelBoxReservationDialogFragment : Hilt_CancelBoxReservationDialogFragment() {
    /**
     * Set by Hilt when the fragment attaches, so it is ready before any button click runs.
     */
    @Inject internal lateinit var navigator: Navigator

    /**
     * Resolved only on the first confirm click. requireArguments throws if the fragment has no
     * arguments, and the !! throws if the key is missing, so create the fragment through
     * newInstance.
     */
    private val itemId: ItemId by lazy { requireArguments().getParcelable(ARG_ITEM_ID)!! }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole view is a ComposeView hosting the dialog; there is no XML layout.
        return ComposeView(requireContext()).apply {
            setContent {
                // Every exit calls dismiss(). The confirm path first starts the cancellation
                // screen with the raw id and TrackingDetails as the source.
                ZendeNoDialog(
                    title = null,
                    message = stringResource(id = R.string.tracking_details_cancel_confirm_alert_text),
                    buttons = listOf(
                        DialogButton(
                            text = stringResource(R.string.tracking_details_cancel_confirm_alert_continue_button),
                            onClick = {
                                startActivity(
                                    navigator.jalleVanReturnCancellationIntent(
                                        requireContext(),
                                        itemId.id,
                                        CancellationSource.TrackingDetails
                                    )
                                )
                                dismiss()
                            }
                        ),
                        DialogButton(
                            text = stringResource(R.string.tracking_details_cancel_confirm_alert_cancel_button),
                            onClick = {
                                dismiss()
                            }
                        )
                    ),
                    onDismiss = {
                        dismiss()
                    },
                )
            }
        }
    }

    public companion object {
        /**
         * Creates a new instance of [CancelBoxReservationDialogFragment].
         */
        public fun newInstance(itemId: ItemId): CancelBoxReservationDialogFragment {
            val fragment = CancelBoxReservationDialogFragment()
            val arguments = bundleOf(
                ARG_ITEM_ID to itemId
            )

            // Passing data through arguments rather than constructor parameters lets the system
            // restore the id when it re-creates the fragment.
            fragment.arguments = arguments
            return fragment
        }
    }
}
