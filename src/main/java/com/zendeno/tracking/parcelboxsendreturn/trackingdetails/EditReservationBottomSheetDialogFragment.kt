/*
 * Hosts the edit-reservation Compose content in a transparent bottom-sheet dialog and reacts to
 * each value of the view model's state flow. A Close state dismisses the sheet. A Show state
 * renders the content and routes extend and cancel clicks to the view model. An OpenCancelDialog
 * state hands off to a cancel dialog in the parent fragment manager, then dismisses this sheet.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.zendeno.common.views.R
import com.zendeno.data.ItemId
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditReservationBottomSheetDialogFragment : Hilt_EditReservationBottomSheetDialogFragment() {
    val viewModel: EditReservationViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The style is set in onAttach so it is already in place when the dialog is built later in
        // the lifecycle.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBackgroundBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return bottomSheetComposeScaffold(context = requireContext(), content = {
            val stateFlow = viewModel.stateFlow.collectAsState()
            when (val editReservationState = stateFlow.value) {
                EditReservationState.Close -> dismiss()
                is EditReservationState.Show -> EditReservationsBottomSheetContent(
                    state = editReservationState,
                    onCloseClicked = { dismiss() },
                    onExtendClicked = { viewModel.increaseReservationTime() },
                    onCancelClicked = { viewModel.cancelReservation() }
                )
                is EditReservationState.OpenCancelDialog -> {
                    // The cancel dialog is added to the parent manager rather than to this
                    // fragment's own manager, so dismissing this sheet on the next line does not
                    // remove it.
                    openDropOffCancellation(editReservationState.itemId)
                    dismiss()
                }
            }
        })
    }

    // Adds the cancel dialog only if it is not already present
    private fun openDropOffCancellation(itemId: ItemId) {
        parentFragmentManager.findFragmentByTag("tag_cancel_box_reservation_dialog") ?: parentFragmentManager
            .beginTransaction()
            .add(CancelBoxReservationDialogFragment.newInstance(itemId), "tag_cancel_box_reservation_dialog")
            .commit()
    }

    companion object {
        fun newInstance(itemId: ItemId): EditReservationBottomSheetDialogFragment {
            return EditReservationBottomSheetDialogFragment().apply {
                // The item id is stored under "arg_item_id", so any code reading this argument
                // must use the same key.
                arguments = bundleOf("arg_item_id" to itemId)
            }
        }
    }
}
