/*
 * Shows a screen with OK, cancel and privacy-policy buttons and serves as the view that an
 * injected ContactDialogView presenter drives. The presenter is connected in onAttach, before any
 * view exists. It later calls refreshContent, showEmptyState and openIntent: refreshContent shows
 * a progress dialog and hides the popup, and showEmptyState dismisses that dialog again.
 * progressDialog and popup are lateinit and assigned only in onViewCreated, so callbacks that
 * touch them must arrive after that point.
 */
package app.diagnostics

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contact.ui.ContactDialogView
import app.contact.ui.ContactScreenView
import app.resources2.StringIds
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import progressbar.TransparentProgressDialog
import timber.log.Timber
import u8.c_2

class DiagnosticsDialogFragment : HiltBaseFragment(), ContactScreenView {

    private lateinit var progressDialog: Dialog
    private lateinit var popup: View

    @Inject
    lateinit var presenter: ContactDialogView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_diagnostics_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress dialog is built once per view creation and reused by refreshContent and
        // showEmptyState.
        progressDialog = TransparentProgressDialog(y3())
        popup = view.findViewById(ViewIds.popup)

        // Each listener hands this fragment to a companion helper, so the click logic lives in
        // plain functions that take the fragment explicitly.
        view.findViewById<View>(ViewIds.ok).setOnClickListener { onOkClick(this, it) }
        view.findViewById<View>(ViewIds.cancel).setOnClickListener { onCancelClick(this, it) }
        view.findViewById<View>(ViewIds.privacy_policy).setOnClickListener { onPrivacyClick(this, it) }
    }

    private fun openPrivacyPolicy() {
        val privacyPageUrl = "https://www.parcel-carrier.example/en/privacy-policy"
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyPageUrl))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.d(e, "Failed to open %s", privacyPageUrl)
            Snackbar.make(requireView(), StringIds.general_noWebBrowserAvailable_label, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun refreshContent() {
        progressDialog.show()
        // The popup stays hidden while the progress dialog is showing; nothing in this class makes
        // it visible again.
        popup.visibility = View.GONE
    }

    /**
     * As in openPrivacyPolicy, a missing handler here is caught and logged instead of crashing.
     */
    override fun openIntent(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.d(e, "Failed to open %s", intent)
        }
        // h6 runs on both paths, after a successful start and after a caught failure.
        h6()
    }

    override fun showEmptyState() {
        progressDialog.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter receives this fragment together with its saved-state registry under a
        // fixed key.
        c_2.a(presenter, this, c3(), savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    companion object {
        private fun onOkClick(f: DiagnosticsDialogFragment, v: View) {
            // OK goes through the presenter, while cancel calls h6 directly without involving it.
            f.presenter.dismiss()
        }

        private fun onCancelClick(f: DiagnosticsDialogFragment, v: View) {
            f.h6()
        }

        private fun onPrivacyClick(f: DiagnosticsDialogFragment, v: View) {
            f.openPrivacyPolicy()
        }
    }
}
