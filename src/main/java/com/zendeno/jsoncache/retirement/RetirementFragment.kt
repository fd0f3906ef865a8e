package com.zendeno.jsoncache.retirement

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.common.ui.tryOpen
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.extensions.collectFlowWhenResumed
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Tag that watchForRetirementPopup uses to keep one instance of this fragment per activity.
 */
private const val FRAGMENT_TAG = "RetirementPopupFragment"

/**
 * Has no view. It only turns emissions of retirementPopupFlow into a dialog.
 */
@AndroidEntryPoint
internal class RetirementFragment : Hilt_RetirementFragment() {

    private val viewModel: RetirementViewModel by viewModels()
    private var dialog: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleScope.launch {
            // A null emission closes any open popup. A non-null one replaces it.
            this@RetirementFragment.collectFlowWhenResumed(viewModel.retirementPopupFlow) { data ->
                if (data == null) {
                    dismissPopup()
                } else {
                    showPopup(data)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the dialog so it does not outlive the fragment.
        dialog?.dismiss()
    }

    private fun dismissPopup() {
        dialog?.dismiss()
    }

    private fun showPopup(data: RetirementPopup) {
        // Only one popup is kept at a time, so the previous one is closed before building the
        // next.
        dialog?.dismiss()

        val builder = MaterialAlertDialogBuilder(context)
            .setCancelable(data.isDismissible)
            .setTitle(data.title)
            .setMessage(data.message)

        if (data.isDismissible) {
            // If dismissible, add a cancel button
            builder.setNegativeButton(
                /* textId = */ com.zendeno.common.translations.R.string.info_dialog_cancel,
                /* listener = */ null,
            )
        } else {
            // If not dismissible, override behaviour for system back button, so that it closes app
            builder.setOnKeyListener { dialogInterface, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // With no cancel button and no back dismissal, back closes both the popup and
                    // the activity.
                    dialogInterface.dismiss()
                    activity?.finish()
                    true
                } else {
                    false
                }
            }
        }

        // If there's a link and url, show dynamic button
        // Otherwise, show default ok button
        if (data.link.isNullOrBlank() || data.url.isNullOrBlank()) {
            // A non-dismissible popup without a full link gets no buttons at all, so back is the
            // only way out.
            if (data.isDismissible) {
                // Add default button (only if dismissible)
                builder.setPositiveButton(com.zendeno.common.translations.R.string.button_ok, null)
            }
        } else {
            // Placeholder only. The real handler is set on the button after show().
            val onClickListener = DialogInterface.OnClickListener { _, _ ->
                // Click handling is set on the button itself once the dialog is shown
            }

            // Add dynamic button (shown whether or not dismissible)
            builder.setPositiveButton(data.link, onClickListener)
        }
        dialog = builder.create()
        dialog?.show()

        // Override button's onClickListener in separate call
        // Because otherwise button is not yet created, so `dialog?.getButton(...)` return null
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            // Setting the handler on the button itself skips AlertDialog's automatic dismiss, so a
            // non-dismissible popup stays open after the link opens.
            if (!data.url.isNullOrBlank()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.url))
                context?.tryOpen(intent)
            }

            // if isDismissible, close popup
            if (data.isDismissible) {
                dialog?.dismiss()
            }
        }
    }

    companion object {
        /**
         * Adds the retirement popup fragment to the activity, unless it has already been added.
         */
        fun watchForRetirementPopup(activity: FragmentActivity) {
            val supportFragmentManager = activity.supportFragmentManager
            if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) != null) return
            // Allowing state loss lets this run after the activity saved its state. The add may
            // then be lost.
            supportFragmentManager.beginTransaction()
                .add(RetirementFragment(), FRAGMENT_TAG)
                .commitAllowingStateLoss()
        }
    }
}
