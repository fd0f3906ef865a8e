/*
 * Asks the user to confirm before cancelling a reservation. newInstance puts the item id into the
 * arguments, and itemId reads it lazily on first use. The continue button passes that id to the
 * injected navigator to build a cancellation intent, starts that activity and then dismisses the
 * dialog. The other button and an outside dismiss only close the dialog.
 */
package app.lorbefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import com.zendeno.FragmentFactory
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.data.ItemId
import designsystem.AppDialog
import app.ui.compose.DialogButton
import app.resources2.StringIds
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CancelBoxReservationDialogFragment : BaseComposeDialogFragment() {

  /**
   * Throws a null pointer exception on first use if the fragment was not created through
   * newInstance, because the arguments then have no item id.
   */
  private val itemId: ItemId by lazy { requireArguments().getParcelable<ItemId>(ARG_ITEM_ID)!! }

  /**
   * Injected when the fragment attaches, so it is set before the continue button can be tapped.
   */
  @Inject lateinit var navigator: FragmentFactory

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(requireContext()).apply {
    setContent {
      // The buttons and the dismiss callback all end in dismiss(). Only the continue button starts
      // the cancellation flow, with TrackingDetails as its source.
      AppDialog(
        title = null,
        text = stringResource(StringIds.tracking_details_cancel_confirm_alert_text),
        buttons = listOf(
          DialogButton(
            text = stringResource(StringIds.tracking_details_cancel_confirm_alert_continue_button),
            onClick = {
              startActivity(
                navigator.cancellationIntent(
                  requireContext(),
                  itemId,
                  CancellationSource.TrackingDetails,
                ),
              )
              dismiss()
            },
          ),
          DialogButton(
            text = stringResource(StringIds.tracking_details_cancel_confirm_alert_cancel_button),
            onClick = {
              dismiss()
            },
          ),
        ),
        cancelable = true,
        onDismiss = {
          dismiss()
        },
      )
    }
  }

  companion object {
    /**
     * The same key is used by newInstance to write the id and by itemId to read it.
     */
    private const val ARG_ITEM_ID = "arg_item_id"

    fun newInstance(itemId: ItemId): CancelBoxReservationDialogFragment {
      return CancelBoxReservationDialogFragment().apply {
        arguments = bundleOf(
          ARG_ITEM_ID to itemId,
        )
      }
    }
  }
}
