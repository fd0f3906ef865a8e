package com.zendeno.map.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import composables.locationPermissionDialog
import app.resources2.StringIds
import uiutils.createAppSettingsIntent
import uiutils.startIntentSafely

/**
 * A dialog for requesting location permission.
 */
internal class LocationPermissionDialogFragment : HiltMapDetailsAppCompatFragment() {

    /**
     * The dialog body is drawn with Compose inside a plain fragment view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                locationPermissionDialog(
                    title = stringResource(StringIds.permission_location_dialog_title),
                    message = stringResource(StringIds.permission_location_service_point_details_rationale_message),
                    onDismissRequest = {
                        setFragmentResult(
                            "result_location_permission",
                            bundleOf("permission_granted" to false)
                        )
                        dismiss()
                    },
                    onPositiveClicked = {
                        setFragmentResult(
                            "result_location_permission",
                            bundleOf("permission_granted" to true)
                        )
                        dismiss()
                    },
                    onPositiveClickedPermissionPermanentlyDenied = {
                        startIntentSafely(requireContext(), createAppSettingsIntent(requireContext()))
                    },
                )
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; all text comes from string resources.
         */
        fun newInstance() = LocationPermissionDialogFragment()
    }
}
