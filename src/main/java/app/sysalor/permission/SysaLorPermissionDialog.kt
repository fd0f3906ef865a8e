/*
 * Offers two choices for one code type: create a collect code or remove it. Each click looks up
 * the parent through SysaLorPermissionHelper when it happens. That lookup casts
 * requireParentFragment, so hosting the dialog anywhere else throws ClassCastException.
 */
package app.sysalor.permission

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import app.sysalor.SysaLorType
import app.resources2.StringIds
import com.zendeno.common.views.DialogIconCell
import com.zendeno.common.views.StyleResourceIds
import pickupcode.pager.R

/**
 * Dialog hosted as a child of SysaLorChangePermissionFragment, which receives every button
 * action and cancel.
 */
class SysaLorPermissionDialog : AppCompatDialogFragment() {
    companion object {
        private const val ARG_COLLECT_CODE_TYPE = "arg_collect_code_type"

        /**
         * The code type is stored under ARG_COLLECT_CODE_TYPE. The lazy codeType reads it back,
         * and the cast fails if the argument is absent.
         */
        fun create(codeType: SysaLorType): SysaLorPermissionDialog {
            val dialog = SysaLorPermissionDialog()

            val args = Bundle()
            args.putSerializable(ARG_COLLECT_CODE_TYPE, codeType)
            dialog.M5(args)

            return dialog
        }
    }

    private val codeType: SysaLorType by lazy { E5().getSerializable(ARG_COLLECT_CODE_TYPE) as SysaLorType }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_collect_code_permission_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.create_collect_code).setOnClickListener { SysaLorPermissionHelper.get(this).requestPermissionAndContinue() }
        val removeButton = view.findViewById<DialogIconCell>(R.id.remove_collect_code)
        removeButton.setOnClickListener { SysaLorPermissionHelper.get(this).showProgress() }
        // Home gets the home description. ParcelCabinet, BigBox and DeliveryPoint share the
        // delivery-point one. This when is an expression with no else, so a new SysaLorType value
        // must be mapped here or the code won't compile.
        removeButton.cellDescription = requireContext().getString(when (codeType) {
            SysaLorType.Home -> StringIds.bankid_change_permission_dialog_remove_home_collect_code_description
            SysaLorType.ParcelCabinet, SysaLorType.BigBox, SysaLorType.DeliveryPoint -> StringIds.bankid_change_permission_dialog_remove_delivery_point_collect_code_description
        })
    }

    override fun z4(savedInstanceState: Bundle?) {
        super.z4(savedInstanceState)
        // 1 is the no-title dialog style
        t6(1, StyleResourceIds.Theme_ZendeNo_Dialog_Codes_FullWidth)
    }

    /**
     * Cancelling the dialog removes the parent too, which ends the flow without either button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        SysaLorPermissionHelper.get(this).removeSelf()
    }
}
