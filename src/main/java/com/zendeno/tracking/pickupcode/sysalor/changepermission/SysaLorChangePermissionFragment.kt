/*
 * Runs the change-permission flow for one item as a fragment with no UI of its own. In onCreate it
 * adds the choice dialog as a child, and that dialog calls back onCreateSysaLorClicked or
 * onRemoveSysaLorClicked. Create first checks that BankID is installed, then launches
 * SysaLorActivity and, on success, may open PickupCodeActivity. Remove asks the presenter to
 * remove the code and waits behind a progress dialog for onSysaLorRemoved or onSysaLorRemoveError.
 * Each finished path ends in dismissFragment, which removes this fragment from its parent manager.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.sysalor.flow.SysaLorActivity
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.common.translations.R
import com.zendeno.data.ItemId
import com.zendeno.isBankIdInstalled
import com.zendeno.progressbar.TransparentProgressDialog
import com.zendeno.showBankIDNotInstalledDialog
import com.zendeno.tracking.pickupcode.PickupCodeActivity
import com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp.SysaLorChangePermissionPresenter
import com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp.SysaLorChangePermissionView
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject

@AndroidEntryPoint
class SysaLorChangePermissionFragment : Hilt_SysaLorChangePermissionFragment(),
    SysaLorChangePermissionView {

    @Inject
    internal lateinit var presenter: SysaLorChangePermissionPresenter

    /**
     * The !! throws if the item id is absent. newInstance always puts it in.
     */
    private val itemId by lazy { ItemId(requireArguments().getString(ARGUMENT_ITEM_ID)!!) }
    private val shouldOpenPickupCodeView by lazy {
        // Defaults to true if the key is absent.
        requireArguments().getBoolean(ARGUMENT_SHOULD_OPEN_PICKUP_CODE_VIEW, true)
    }
    private val sysaLorType by lazy {
        requireArguments().getSerializable(ARGUMENT_COLLECT_CODE_TYPE) as SysaLorType
    }
    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the fragment is started.
     */
    private val sysaLorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Posting runs this on a later pass of the main loop, after the result callback has
        // returned.
        Handler(Looper.getMainLooper()).post {
            // PickupCodeActivity opens only on RESULT_OK with the flag set. Any other result still
            // removes the fragment.
            if (it.resultCode == Activity.RESULT_OK && this.shouldOpenPickupCodeView) {
                startActivity(
                    PickupCodeActivity.createIntent(
                        context = context,
                        itemId = itemId.id,
                        origin = DeliveryCodeAnalytics.ShownOrigin.DeliveryCodeCarousel,
                    ),
                )
            }
            dismissFragment()
        }
    }
    private lateinit var progressDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets the item id before it is bound to the lifecycle.
        presenter.init(itemId)

        bindPresenterToLifecycle(presenter)
        progressDialog = TransparentProgressDialog(context)

        val tag = "tag_change_permission_dialog"
        // After re-creation the child manager restores the dialog by itself, so this tag check
        // stops a second copy from being added.
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            val dialog = SysaLorChangePermissionDialog.newInstance(sysaLorType)
            childFragmentManager.beginTransaction()
                .add(dialog, tag)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped once state is saved, because dismissing a DialogFragment after
        // onSaveInstanceState throws.
        if (!isStateSaved) dismissTagDialog()
        progressDialog.dismiss()
    }

    fun onCreateSysaLorClicked() {
        // Without BankID the choice dialog closes only from the callback of the not-installed
        // dialog, and this fragment stays added.
        if (!isBankIdInstalled(context)) {
            presenter.onBankIdMissing()
            context.showBankIDNotInstalledDialog { dismissTagDialog() }
            return
        }
        // The presenter is told first, then the choice dialog closes. The launcher callback later
        // removes this fragment.
        presenter.onRecreateClicked()
        dismissTagDialog()
        val intent = SysaLorActivity.createIntent(context, itemId)
        sysaLorLauncher.launch(intent)
    }

    /**
     * The progress dialog stays until the presenter reports onSysaLorRemoved or
     * onSysaLorRemoveError.
     */
    fun onRemoveSysaLorClicked() {
        presenter.onRemoveClicked()
        dismissTagDialog()
        presenter.removeSysaLor()
        progressDialog.show()
    }

    /**
     * The tag must match the one used in onCreate. The as? cast turns the call into a no-op if the
     * dialog is already gone.
     */
    private fun dismissTagDialog() {
        val tag = "tag_change_permission_dialog"
        (childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
    }

    fun dismissFragment() {
        // Several paths can reach this, such as a dialog cancel and a launcher result, so a call
        // after removal does nothing.
        if (!isAdded) return
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commit()
    }

    override fun onSysaLorRemoved() {
        progressDialog.dismiss()
        dismissFragment()
    }

    override fun onSysaLorRemoveError(error: Throwable) {
        progressDialog.dismiss()
        // An IOException shows the no-connection text. Any other Throwable shows the generic
        // message.
        val errorMessage = if (error is IOException) R.string.general_noConnection_text else R.string.error_message_generic
        // Because it cannot be cancelled, only OK closes it, and that dismissal then removes this
        // fragment.
        MaterialAlertDialogBuilder(context)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.info_dialog_ok, null)
            .setCancelable(false)
            .setOnDismissListener(::onDialogDismissed)
            .show()
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        dismissFragment()
    }

    companion object {
        /**
         * This is the only place the three arguments read by the lazy properties are written.
         */
        fun newInstance(
            itemId: ItemId,
            shouldOpenPickupCodeView: Boolean,
            type: SysaLorType,
        ): SysaLorChangePermissionFragment {
            return SysaLorChangePermissionFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_ITEM_ID, itemId.id)
                    putBoolean(ARGUMENT_SHOULD_OPEN_PICKUP_CODE_VIEW, shouldOpenPickupCodeView)
                    putSerializable(ARGUMENT_COLLECT_CODE_TYPE, type)
                }
            }
        }

        private const val ARGUMENT_ITEM_ID = "key_item_id"
        private const val ARGUMENT_SHOULD_OPEN_PICKUP_CODE_VIEW = "key_should_open_pickup_code_view"
        private const val ARGUMENT_COLLECT_CODE_TYPE = "key_collect_code_type"
    }
}
