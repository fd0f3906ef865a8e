/*
 * Shows a bottom sheet whose Compose content explains an identification info type, optionally with
 * a full name. The companion show stores both values in the fragment arguments and shows the sheet
 * under a fixed tag, and onCreateView reads them back. The dialog style is set in onAttach, before
 * the dialog is created. Content gets a dismiss lambda that closes this fragment.
 */
package com.zendeno.tracking.details.v2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendeno.profile.dorvelix.compose.bottomSheetComposeScaffold
import com.zendeno.tracking.details.v2.compose.IdentificationInfoBottomSheetContent

/**
 * show and onCreateView must use the same keys, or the arguments read back as null.
 */
const val ARG_IDENTIFICATION_INFO_TYPE = "arg_identification_info_type"
const val MIT_ID_FULL_NAME = "mit_id_full_name"

class IdentificationInfoBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)

        setStyle(
            DialogFragment.STYLE_NORMAL,
            com.zendeno.common.views.R.style.TransparentBackgroundBottomSheetDialog
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return bottomSheetComposeScaffold(
            context = requireContext(),
            content = {
                val telriTraName = requireArguments().getString(MIT_ID_FULL_NAME)
                val infoType = requireArguments().getSerializable(ARG_IDENTIFICATION_INFO_TYPE)!! as IdentificationInfoType
                val dismiss = remember(this@IdentificationInfoBottomSheetFragment) { { this@IdentificationInfoBottomSheetFragment.dismiss() } }
                IdentificationInfoBottomSheetContent(telriTraName = telriTraName, infoType = infoType, dismiss = dismiss)
            }
        )
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            infoType: IdentificationInfoType,
            telriTraName: String?,
        ) {

            // If a sheet with this tag is already in the fragment manager, the call returns
            // without showing a second one.
            if (fragmentManager.findFragmentByTag("IdentificationInfoBottomSheetFragment") != null) return

            with(IdentificationInfoBottomSheetFragment()) {
                arguments = Bundle().apply {
                    putSerializable(ARG_IDENTIFICATION_INFO_TYPE, infoType)
                    putString(MIT_ID_FULL_NAME, telriTraName)
                }
                show(fragmentManager, "IdentificationInfoBottomSheetFragment")
            }
        }
    }
}
