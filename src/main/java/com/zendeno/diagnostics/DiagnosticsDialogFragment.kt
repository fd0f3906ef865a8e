/*
 * Shows the diagnostics dialog and serves as its presenter's view. OK asks the presenter to build
 * the diagnostics zip, Cancel dismisses the dialog, and the privacy link opens a browser. The
 * presenter answers through the progress callbacks and then either onZipFileCreated or
 * onZipFileCreationFailed, and both of those dismiss the dialog. Fields set in onViewCreated must
 * exist before any progress callback arrives.
 */
package com.zendeno.diagnostics

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.google.android.material.snackbar.Snackbar
import com.zendeno.diagnostics.mvp.DiagnosticsDialogPresenter
import com.zendeno.diagnostics.mvp.DiagnosticsDialogView
import com.zendeno.progressbar.TransparentProgressDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class DiagnosticsDialogFragment : Hilt_DiagnosticsDialogFragment(), DiagnosticsDialogView {
    
    @Inject
    lateinit var presenter: DiagnosticsDialogPresenter
    
    private lateinit var progressDialog: Dialog
    private lateinit var popupView: View
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
    
        // This comes after super.onAttach because the Hilt base class injects the presenter there.
        // Reading the lateinit field earlier throws UninitializedPropertyAccessException.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_diagnostics_dialog, container, false)
        return view
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    
        // showProgressBar and hideProgressBar use these lateinit fields, so a call before
        // onViewCreated would throw.
        progressDialog = TransparentProgressDialog(context)
        popupView = view.findViewById<View>(R.id.popup)!!
        view.findViewById<View>(R.id.ok)!!.setOnClickListener { handleOkClick(it) }
        view.findViewById<View>(R.id.cancel)!!.setOnClickListener { handleCancelClick(it) }
        view.findViewById<View>(R.id.privacy_policy)!!.setOnClickListener { handlePrivacyPolicyClick(it) }
    }
    
    private fun handleOkClick(view: View) {
        presenter.onOkClicked()
    }
    
    private fun handleCancelClick(view: View) {
        dismiss()
    }
    
    private fun handlePrivacyPolicyClick(view: View) {
        openPrivacyPolicy()
    }
    
    override fun onZipFileCreated(intent: Intent) {
        // Started before dismiss, while the fragment is still attached and can launch the
        // activity; with no app to handle it, this is logged instead of crashing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "Failed to open %s", intent)
        }
        dismiss()
    }
    
    override fun onZipFileCreationFailed() {
        Toast.makeText(
            context,
            com.zendeno.common.translations.R.string.diagnostics_create_file_fail,
            Toast.LENGTH_LONG
        ).show()
        dismiss()
    }
    
    override fun showProgressBar() {
        progressDialog.show()
        // Nothing here makes the popup visible again. Instead, both zip callbacks dismiss the
        // whole dialog.
        popupView.visibility = View.GONE
    }
    
    override fun hideProgressBar() {
        progressDialog.dismiss()
    }
    
    private fun openPrivacyPolicy() {
        val privacyPolicyUrl = "https://www.parcels.example/en/privacy-policy"
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val msg = "Failed to open %s"
            Timber.e(e, msg, privacyPolicyUrl)
            
            // The click that leads here comes from this fragment's view, so requireView has a view
            // for the Snackbar.
            Snackbar.make(
                requireView(),
                com.zendeno.common.translations.R.string.general_noWebBrowserAvailable_label,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }
}
