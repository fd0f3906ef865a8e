/*
 * Shows a Compose location-permission dialog inside a fragment and reports the outcome through the
 * fragment result API. Dismissing and granting each post a "result_location_permission" result
 * carrying a "permission_granted" boolean, then close the dialog. Opening app settings does
 * neither, so the dialog stays up while the user is in settings.
 */
package com.zendeno.map.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.zendeno.ui.compose.LocationPermissionDialog
import com.zendeno.common.translations.R.string as StringIds
import app.ui.createAppSettingsIntent
import app.ui.startIntentSafely

/**
 * A dialog for requesting location permission.
 */
internal class LocationPermissionDialogFragment : Hilt_LocationPermissionDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The content is a ComposeView created from requireContext(), so this only works while the
        // fragment is attached.
        return ComposeView(requireContext()).apply {
            setContent {
                // Both outcomes use the same result key, so a listener tells them apart only by
                // the "permission_granted" flag. setFragmentResult runs before dismiss(), so the
                // result is posted before the dialog closes.
                LocationPermissionDialog(
                    rationaleTitle = stringResource(StringIds.permission_location_dialog_title),
                    rationaleMessage = stringResource(StringIds.permission_location_service_point_details_rationale_message),
                    onDismiss = {
                        setFragmentResult(
                            "result_location_permission",
                            bundleOf("permission_granted" to false)
                        )
                        dismiss()
                    },
                    onPermissionsGranted = {
                        setFragmentResult(
                            "result_location_permission",
                            bundleOf("permission_granted" to true)
                        )
                        dismiss()
                    },
                    openAppSettings = {
                        requireContext().startIntentSafely(requireContext().createAppSettingsIntent())
                    },
                )
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no Bundle arguments for the system to
         * restore.
         */
        fun newInstance() = LocationPermissionDialogFragment()
    }
}
