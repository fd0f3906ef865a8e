/*
 * Shows a retirement notice as an AlertDialog whose content comes from RetirementViewModel state.
 * show() adds at most one instance per activity, tagged by class name. onAttach then watches the
 * state flow while started: each non-null popup replaces the dialog, and null closes it. A
 * dismissible popup can be cancelled and has a cancel button. A non-dismissible one can only be
 * left with back, which also finishes the host activity; its link opens the URL but leaves the
 * dialog open.
 */
package retirement

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.observeFlowWhenStarted
import app.ui.ContextUtils
import kotlinx.coroutines.launch
import app.resources2.StringIds

class RetirementPopupFragment : BaseHiltFragment() {

    companion object {
        fun show(activity: FragmentActivity) {
            activity.apply {
                supportFragmentManager.also {
                    // The tag lookup stops repeated calls from stacking duplicate fragments and
                    // dialogs.
                    val retirementPopupFragment = it.findFragmentByTag("RetirementPopupFragment")
                    if (retirementPopupFragment == null) {
                        it.beginTransaction().add(RetirementPopupFragment(), "RetirementPopupFragment").commit()
                    }
                }
            }
        }
    }

    private var dialog: AlertDialog? = null
    private val viewModel: RetirementViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleScope.launch {
            // Collection is launched from onAttach, so the dialog follows every state change while
            // the fragment is started.
            observeFlowWhenStarted(viewModel.state) { popup ->
                if (popup == null) {
                    dismissDialog()
                } else {
                    showDialog(popup)
                }
            }
        }
    }

    private fun showDialog(retirementPopup: RetirementPopup) {
        // Closes the previous dialog so a new popup replaces it rather than opening a second one.
        dialog?.dismiss()

        val alertDialog = id.DialogBuilder(y3()).apply {
            setCancelable(retirementPopup.isDismissible)
            setTitle(retirementPopup.title)
            setMessage(retirementPopup.message)
            if (retirementPopup.isDismissible) {
                setNegativeButton(StringIds.info_dialog_cancel, null)
            } else {
                // Non-dismissible dialogs get no cancel button, so this key handler is the
                // back-key route out.
                setOnKeyListener(::onDialogKey)
            }

            // Needs both a link label and a URL; without them a dismissible popup falls back to
            // OK, and a non-dismissible one gets no positive button.
            if (!retirementPopup.link.isNullOrBlank() && !retirementPopup.url.isNullOrBlank()) {
                setPositiveButton(retirementPopup.link, ::onNeutralClick)
            } else if (retirementPopup.isDismissible) {
                setPositiveButton(StringIds.button_ok, null)
            }
        }

        dialog = alertDialog.create()
        dialog?.show()
        // When a link is shown, the positive button opens the popup's URL instead of only closing
        // the dialog.
        if (!retirementPopup.link.isNullOrBlank() && !retirementPopup.url.isNullOrBlank()) {
            // Setting the button's listener after show() replaces the default handler that closes
            // the dialog, so it closes only when onLinkClick dismisses it.
            dialog?.getButton(-1)?.setOnClickListener { onLinkClick(retirementPopup,it) }
        }
    }

    override fun E4() {
        super.E4()
        dialog?.dismiss()
    }

    /**
     * Consumes only the back key, returning true; other keys return false and keep their normal
     * handling.
     */
    private fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
            activity?.finish()
            return true
        }
        return false
    }

    private fun onNeutralClick(dialog: DialogInterface, which: Int) {

    }

    private fun onLinkClick(message: RetirementPopup, view: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(message.url))
        ContextUtils.startIntentSafely(y3(), intent)
        // A non-dismissible popup stays open after the URL is launched.
        if (message.isDismissible)
            dialog?.dismiss()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }
}
