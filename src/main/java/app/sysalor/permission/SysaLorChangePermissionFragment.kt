/*
 * Runs the change-permission flow for one item. It adds SysaLorPermissionDialog as a child under
 * TAG_CHANGE_PERMISSION_DIALOG and answers that dialog's buttons. The create path checks for
 * BankID and launches SysaLorActivity, then opens PickupCodeActivity on RESULT_OK when the flag is
 * set. The remove path goes through the presenter and ends in hideProgress or showError.
 * progressDialog is assigned in z4, which must run before any method that uses it.
 */
package app.sysalor.permission

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import alertdialog.AlertDialogBuilder
import app.analytics2.DeliveryCodeLogger
import app.sysalor.SysaLorType
import app.di.BankIdDialogs
import app.resources2.StringIds
import app.sysalor.permission.presenter.SysaLorPermissionPresenter
import app.sysalor.permission.presenter.SysaLorPermissionView
import apputils.PresenterStateBinder
import com.zendeno.sysalor.flow.SysaLorActivity
import com.zendeno.data.ItemId
import com.zendeno.tracking.pickupcode.PickupCodeActivity
import progressbar.TransparentProgressDialog
import java.io.IOException
import javax.inject.Inject

class SysaLorChangePermissionFragment : SysaLorPermissionBaseFragment(), SysaLorPermissionView {
    companion object {
        private const val KEY_ITEM_ID = "key_item_id"
        private const val KEY_SHOULD_OPEN_PICKUP_CODE_VIEW = "key_should_open_pickup_code_view"
        private const val KEY_COLLECT_CODE_TYPE = "key_collect_code_type"
        private const val TAG_CHANGE_PERMISSION_DIALOG = "tag_change_permission_dialog"
        private const val PRESENTER_STATE_KEY = "com.melsanor.apputils.PRESENTER_STATE"

        /**
         * Item id, pickup-code flag and code type are stored under the KEY_ constants that the
         * lazy properties below read back.
         */
        fun create(itemId: String, shouldOpenPickupCodeView: Boolean, codeType: SysaLorType): SysaLorChangePermissionFragment {
            val fragment = SysaLorChangePermissionFragment()

            val args = Bundle()
            args.putString(KEY_ITEM_ID, itemId)
            args.putBoolean(KEY_SHOULD_OPEN_PICKUP_CODE_VIEW, shouldOpenPickupCodeView)
            args.putSerializable(KEY_COLLECT_CODE_TYPE, codeType)
            fragment.M5(args)

            return fragment
        }
    }

    @Inject
    lateinit var presenter: SysaLorPermissionPresenter

    private lateinit var progressDialog: Dialog

    /**
     * These reads assume the arguments from create: a missing id fails at the !!, and a missing
     * type fails the cast. A missing flag defaults to true.
     */
    private val itemId: ItemId by lazy { ItemId(E5().getString(KEY_ITEM_ID)!!) }
    private val shouldOpenPickupCodeView: Boolean by lazy { E5().getBoolean(KEY_SHOULD_OPEN_PICKUP_CODE_VIEW, true) }
    private val codeType: SysaLorType by lazy { E5().getSerializable(KEY_COLLECT_CODE_TYPE) as SysaLorType }
    /**
     * The launcher is registered in a property initializer, so it exists before the fragment is
     * created, as the Activity Result API requires. The callback posts its work to the main
     * looper, and removeSelf runs whatever the result code.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            if (it.resultCode == Activity.RESULT_OK && shouldOpenPickupCodeView) {
                startActivity(PickupCodeActivity.createIntent(y3(), itemIdString, DeliveryCodeLogger.CodeOrigin.DeliveryCodeCarousel))
            }
            removeSelf()
        }
    }

    private val itemIdString: String
        get() {
            return itemId.id
        }

    override fun z4(savedInstanceState: Bundle?) {
        super.z4(savedInstanceState)

        presenter.setItemId(itemIdString)

        PresenterStateBinder.bind(presenter, this, c3(), q0(), PRESENTER_STATE_KEY)

        progressDialog = TransparentProgressDialog(y3())

        // The dialog is added only when o0 returns null for the tag, so no second copy is stacked
        // on top of one that is found.
        if (x3().o0(TAG_CHANGE_PERMISSION_DIALOG) == null) {
            x3().q()
                    .e(SysaLorPermissionDialog.create(codeType), TAG_CHANGE_PERMISSION_DIALOG)
                    .h()
        }
    }

    /**
     * This is the shared exit for the activity result, hideProgress, the error dialog's dismissal
     * and the child dialog's cancel. Nothing is committed while i4() is false.
     */
    fun removeSelf() {
        if (!i4()) {
            return
        }

        N3().q()
                .o(this)
                .h()
    }

    /**
     * The remove button calls this. The presenter hears onProgressRequested before the child's h6
     * call, and onProgressShown before the progress dialog appears.
     */
    fun showProgress() {
        presenter.onProgressRequested()

        val changeSysaLorPermissionFragment = x3().o0(TAG_CHANGE_PERMISSION_DIALOG) as? DialogFragment
        changeSysaLorPermissionFragment?.h6()

        presenter.onProgressShown()
        progressDialog.show()
    }

    override fun hideProgress() {
        progressDialog.dismiss()
        removeSelf() // Finish
    }

    override fun showError(error: Throwable) {
        progressDialog.dismiss()

        // An UnknownHostException is an IOException, so it gets the no-connection text; other
        // errors get the generic text. The dialog is not cancelable, and dismissing it removes
        // this fragment.
        AlertDialogBuilder(y3())
            .setMessage(if (error is IOException) StringIds.general_noConnection_text else StringIds.error_message_generic)
            .setPositiveButton(StringIds.info_dialog_ok, null)
            .setCancelable(false)
            .setOnDismissListener { removeSelf() } // Finish
            .show()
    }

    override fun E4() {
        super.E4()

        val changeSysaLorPermissionFragment = x3().o0(TAG_CHANGE_PERMISSION_DIALOG) as? DialogFragment
        changeSysaLorPermissionFragment?.h6()

        progressDialog.dismiss()
    }

    /**
     * The create button calls this. Without BankID, the presenter is told and the not-installed
     * dialog's callback calls h6 on the child, and nothing is launched. Otherwise resultLauncher
     * receives the result.
     */
    fun requestPermissionAndContinue() {
        if (!BankIdDialogs.isBankIdInstalled(y3())) {
            presenter.onBankIdNotInstalled()

            BankIdDialogs.showBankIdNotInstalledDialog(y3()) {
                val fragment = x3().o0(TAG_CHANGE_PERMISSION_DIALOG)
                if (fragment is DialogFragment) {
                    fragment.h6()
                }
            }
            return
        }

        presenter.onSysaLorOpened()

        val changeSysaLorPermissionFragment = x3().o0(TAG_CHANGE_PERMISSION_DIALOG) as? DialogFragment
        changeSysaLorPermissionFragment?.h6()

        resultLauncher.launch(SysaLorActivity.createIntent(y3(), itemIdString))
    }
}
