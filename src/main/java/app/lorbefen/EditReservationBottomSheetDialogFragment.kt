/*
 * Hosts the edit reservation bottom sheet and renders whatever state the view model emits. Show
 * draws the sheet content, with confirm and cancel passed on to the view model. Idle closes the
 * sheet. OpenCancelDialog adds the cancel confirmation dialog to the parent fragment manager and
 * then closes the sheet.
 */
package app.lorbefen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.zendeno.common.views.StyleResourceIds
import com.zendeno.data.ItemId

class EditReservationBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

  /**
   * viewModels() scopes the view model to this fragment, so its state lasts as long as the sheet.
   */
  val viewModel: JalleVanReturnViewModel by viewModels()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The style is set in onAttach so the transparent background is in place before the dialog is
    // created.
    setStyle(STYLE_NORMAL, StyleResourceIds.TransparentBackgroundBottomSheetDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return bottomSheetComposeScaffold(
      content = {
        when (val state = viewModel.state().collectAsState().value) {
          // dismiss() is called during composition, so it runs again on each recomposition while
          // the state stays the same.
          EditReservationState.Idle -> dismiss()
          is EditReservationState.OpenCancelDialog -> {
            // The cancel dialog is added to the parent fragment manager, so dismissing the sheet
            // right after leaves that dialog showing.
            openCancelDialog(state.itemId)
            dismiss()
          }
          is EditReservationState.Show -> EditReservationsBottomSheetContent(
            item = state,
            onClose = { dismiss() },
            onConfirm = { viewModel.confirmCancel() },
            onCancel = { viewModel.cancelEdit() },
          )
        }
      },
      context = requireContext(),
    )
  }

  private fun openCancelDialog(itemId: ItemId) {
    val dialogFragmentTag = "tag_cancel_box_reservation_dialog"
    // If a dialog with this tag is already registered, nothing is added, so a repeated
    // OpenCancelDialog state does not stack a second dialog.
    if (parentFragmentManager.findFragmentByTag(dialogFragmentTag) == null) {
      parentFragmentManager.commit {
        add(CancelBoxReservationDialogFragment.newInstance(itemId), dialogFragmentTag)
      }
    }
  }

  companion object {
    private const val ARG_ITEM_ID = "arg_item_id"

    fun newInstance(itemId: ItemId): EditReservationBottomSheetDialogFragment {
      return EditReservationBottomSheetDialogFragment().apply {
        arguments = bundleOf(ARG_ITEM_ID to itemId)
      }
    }
  }
}
