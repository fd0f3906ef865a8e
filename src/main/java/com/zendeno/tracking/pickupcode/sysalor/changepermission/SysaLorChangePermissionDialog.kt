/*
 * Shows a two-choice dialog, create or remove, for one pickup code type. The type comes in through
 * newInstance and only changes the description text of the remove cell. Both clicks and a cancel
 * go to parentSysaLorFragment, which runs the chosen flow and later closes this dialog by its tag.
 * The dialog itself holds no state besides the type.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.views.DialogIconCell
import com.zendeno.tracking.pickupcode.R

/**
 * Choice dialog shown as a child of SysaLorChangePermissionFragment. Its clicks and cancel are
 * forwarded to that parent, so it only works when added to that fragment's childFragmentManager.
 */
class SysaLorChangePermissionDialog : AppCompatDialogFragment() {

    /**
     * Read lazily, after newInstance has set the arguments. The cast throws if the argument is
     * missing.
     */
    private val sysaLorType by lazy {
        requireArguments().getSerializable(ARGUMENT_COLLECT_CODE_TYPE) as SysaLorType
    }

    /**
     * A cancel, such as a back press or an outside tap, removes the whole parent fragment as well
     * as this dialog, so no headless fragment is left behind.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        parentSysaLorFragment.dismissFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog is built. It gives a
        // full-width dialog with no title bar.
        setStyle(
            STYLE_NO_TITLE,
            com.zendeno.common.views.R.style.Theme_ZendeNo_Dialog_Codes_FullWidth
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_collect_code_permission_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view) {
            // Both cells must exist in the inflated layout, because the !! throws if either one is
            // missing.
            findViewById<View>(R.id.create_collect_code)!!
                .setOnClickListener(::handleCreateClick)

            val removeSysaLorCell: DialogIconCell = findViewById<DialogIconCell>(R.id.remove_collect_code)!!
            removeSysaLorCell.setOnClickListener(::handleRemoveClick)
            // The when is exhaustive over SysaLorType, so a new type must be given a
            // description here.
            val removeSysaLorDescriptionId =
                when (sysaLorType) {
                    SysaLorType.Home ->
                        com.zendeno.common.translations.R.string.bankid_change_permission_dialog_remove_home_collect_code_description
                    // These three types share the delivery-point wording. Only Home gets its own
                    // text.
                    SysaLorType.ParcelCabinet, SysaLorType.BigBox, SysaLorType.DeliveryPoint ->
                        com.zendeno.common.translations.R.string.bankid_change_permission_dialog_remove_delivery_point_collect_code_description
                }
            removeSysaLorCell.setCellDescription(requireContext().getString(removeSysaLorDescriptionId))
        }
    }

    /**
     * The parent checks for BankID, launches the flow and closes this dialog itself, so nothing is
     * dismissed here.
     */
    private fun handleCreateClick(view: View) {
        val fragment = parentSysaLorFragment
        fragment.onCreateSysaLorClicked()
    }

    /**
     * The parent closes this dialog and shows progress while the removal runs.
     */
    private fun handleRemoveClick(view: View) {
        val fragment = parentSysaLorFragment
        fragment.onRemoveSysaLorClicked()
    }

    companion object {
        private const val ARGUMENT_COLLECT_CODE_TYPE = "arg_collect_code_type"

        /**
         * This is the only place the type argument is supplied, and the lazy sysaLorType
         * property needs it.
         */
        fun newInstance(
            type: SysaLorType
        ): SysaLorChangePermissionDialog {
            return SysaLorChangePermissionDialog().apply {
                arguments = bundleOf(
                    ARGUMENT_COLLECT_CODE_TYPE to type,
                )
            }
        }
    }
}
