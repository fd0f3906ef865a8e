package com.zendeno.progressbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.progressbar.databinding.FragmentDialogTransparentProgressBinding

/**
 * DialogFragment that shows a quick loading progress dialog
 */
class TransparentProgressDialogFragment : AppCompatDialogFragment() {
    /**
     * Binds to the view returned by onCreateView.
     */
    val binding by viewBinding(FragmentDialogTransparentProgressBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, for the style to take effect.
        setStyle(STYLE_NO_FRAME, com.zendeno.common.views.R.style.TransparentProgressFragmentDialog)
        // The user cannot dismiss it; only dismissProgressDialog removes it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDialogTransparentProgressBinding.inflate(inflater).root
    }


    companion object {
        private const val TRANSPARENT_PROGRESS_DIALOG_TAG = "transparentProgressDialog"

        /**
         * Shows the progress dialog
         */
        fun showProgressDialog(fragmentManager: FragmentManager) {
            // Don't show twice
            if (fragmentManager.findFragmentByTag(TRANSPARENT_PROGRESS_DIALOG_TAG) != null)
                return

            // The tag is what lets dismissProgressDialog find this instance later.
            TransparentProgressDialogFragment().showNow(fragmentManager, TRANSPARENT_PROGRESS_DIALOG_TAG)
        }

        /**
         * Will hide the registered progress dialog (if any)
         *
         * With [FragmentManager.isStateSaved] set to true, the fragment will be dismissed with [dismissAllowingStateLoss], otherwise with [dismiss].
         *
         * @param fragmentManager the fragment manager
         */
        fun dismissProgressDialog(fragmentManager: FragmentManager) {
            // The safe cast yields null when no dialog is shown, so both dismiss calls are then
            // skipped.
            val dialog = fragmentManager.findFragmentByTag(TRANSPARENT_PROGRESS_DIALOG_TAG) as? TransparentProgressDialogFragment
            // After state is saved, a plain dismiss would throw, so the state-loss variant is used
            // and the dismissal may not survive recreation.
            if (fragmentManager.isStateSaved) {
                dialog?.dismissAllowingStateLoss()
            } else {
                dialog?.dismiss()
            }
        }
    }
}
