/*
 * Shows a screen with two preconditions: holding the Bluetooth permissions and having the
 * Bluetooth adapter switched on. Once both hold, it hands off to the host activity. Clicking a row
 * starts either the system permission request or the system enable-Bluetooth prompt. The rows are
 * then re-read by refreshPermissionState, which runs on each resume, after a full permission
 * grant, and whenever the receiver sees the adapter settle on or off. Leaving the view logs which
 * preconditions were met.
 */
package com.zendeno.sydatix.ui.permissions

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.melsanor.apputils.common.ui.appSettingsIntent
import com.melsanor.apputils.common.ui.tryOpen
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.base.BaseFragment
import com.zendeno.common.translations.R as translationsR
import com.zendeno.extensions.bluetoothAdapter
import com.zendeno.sydatix.R
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.databinding.FragmentSydaTixNearbyDevicesPermissionsBinding
import com.zendeno.sydatix.ui.SydaTixActivity
import com.zendeno.sydatix.ui.error.SydaTixErrorType
import timber.log.Timber

class SydaTixNearbyDevicesPermissionFragment : BaseFragment(R.layout.fragment_swip_box_nearby_devices_permissions) {

    private val binding by viewBinding(FragmentSydaTixNearbyDevicesPermissionsBinding::bind)

    /**
     * The enable-Bluetooth result is ignored; the outcome arrives through bluetoothReceiver when
     * the adapter state changes, or through the refresh in onResume.
     */
    private val enableBluetoothLauncher = registerForActivityResult(
        StartActivityForResult(),
        NoOpResultCallback,
    )

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            Timber.d("ACTION_CHANGED: ${intent.action == BluetoothAdapter.ACTION_STATE_CHANGED} isBluetoothOnOrOff ${intent.isBluetoothOnOrOff()}")
            // Intermediate turning-on and turning-off broadcasts are logged but skipped, so the
            // rows are re-read only once a transition has finished.
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED && intent.isBluetoothOnOrOff()) {
                refreshPermissionState()
            }
        }
    }

    companion object {
        /**
         * Does nothing if the host activity is not a SydaTixActivity.
         */
        private fun notifyPermissionsGranted(fragment: SydaTixNearbyDevicesPermissionFragment) {
            (fragment.activity as? SydaTixActivity)?.onSydatixRequiredPermissionsGranted()
        }

        /**
         * Creates the fragment with the flow type stored as a serializable argument under
         * "flow_type".
         */
        fun newInstance(flowType: SydaTixType): SydaTixNearbyDevicesPermissionFragment {
            return SydaTixNearbyDevicesPermissionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("flow_type", flowType)
                }
            }
        }
    }

    /**
     * False both when the device has no adapter (null) and when the adapter is off.
     */
    private fun isBluetoothEnabled(): Boolean {
        return context.bluetoothAdapter?.isEnabled == true
    }

    private val permissionsLauncher = registerForActivityResult(
        RequestMultiplePermissions(),
        object : ActivityResultCallback<Map<String, Boolean>> {
            override fun onActivityResult(permissions: Map<String, Boolean>) {
                // A full grant refreshes the rows. If the system would no longer show a rationale
                // for at least one of scan or connect, the refusal is treated as final and a
                // dialog points to app settings. Otherwise nothing happens and the row stays
                // clickable for another request.
                when {
                    // all permissions are granted
                    bluetoothPermissions.all { permissions[it]!! } -> refreshPermissionState()

                    // The permission can no longer be requested. Show a dialog pointing to the app settings.
                    !(shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN") &&
                        shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT")) -> MaterialAlertDialogBuilder(context)
                        .setTitle(translationsR.string.swip_box_nearby_devices_not_allowed_dialog_title)
                        .setMessage(translationsR.string.jalleVan_accessNearbyDevicesAndroid_text)
                        .setPositiveButton(translationsR.string.general_allowInSettings_action) { di, i -> openAppSettings(di, i) }
                        .setNegativeButton(translationsR.string.cancel, null)
                        .show()

                    // The user denied the permission once
                    else -> {}
                }
            }

            private fun openAppSettings(di: DialogInterface, i: Int) {
                requireContext().tryOpen(requireContext().appSettingsIntent)
            }
        },
    )

    /**
     * Without Bluetooth hardware, the host shows a Bluetooth-unavailable error and the rows are
     * left untouched. Otherwise each row mirrors its precondition, and when both hold, the host is
     * notified after 300 ms on the main looper. For example, resuming with permissions granted and
     * the adapter on updates both rows and then advances the flow.
     */
    private fun refreshPermissionState() {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            (activity as SydaTixActivity).showError(true, SydaTixErrorType.BluetoothUnavailable)
            return
        }
        binding.bluetoothAccess.setEnabledState(context.hasBluetoothPermissions())
        binding.bluetooth.setEnabledState(isBluetoothEnabled())
        if (context.hasBluetoothPermissions() && isBluetoothEnabled()) {
            Handler(Looper.getMainLooper()).postDelayed({
                notifyPermissionsGranted(this)
            }, 300)
        }
    }

    /**
     * Logs the preconditions that held, joined with colons: "bluetooth_allowed:bluetooth_enabled"
     * when both hold, "bluetooth_enabled" when only the adapter is on, or an empty string when
     * neither holds.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val enabledPreconditions = listOfNotNull(
            "bluetooth_allowed".takeIf { context.hasBluetoothPermissions() },
            "bluetooth_enabled".takeIf { isBluetoothEnabled() },
        )
        ZendeNoAnalytics.log(
            AnalyticsEvent.SydatixPermissionExit,
            { param("enabled_preconditions", enabledPreconditions.joinToString(":")) },
        )
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so the receiver listens only while resumed;
        // unregistering a receiver that was never registered throws.
        context.unregisterReceiver(bluetoothReceiver)
    }

    override fun onResume() {
        super.onResume()
        context.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        // Picks up changes made while away, such as permissions granted in app settings or
        // Bluetooth turned on from the enable prompt.
        refreshPermissionState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.permissionsDesc.text = getString(translationsR.string.jalleVan_bluetoothPermissionSharingNearbyDevices_text)
        binding.permissionsTitle.text = getString(translationsR.string.jalleVan_connect_label)
        binding.bluetoothAccess.setOnEnableClickListener {
            // Avoids launching the request once the fragment is no longer attached to its
            // activity.
            if (!isAdded) return@setOnEnableClickListener
            permissionsLauncher.launch(bluetoothPermissions.toTypedArray())
        }
        // Evaluated only when the view is created, so this visibility is not updated by later
        // refreshes.
        binding.bluetoothAccess.isVisible = !context.hasBluetoothPermissions()
        binding.bluetooth.setOnEnableClickListener {
            // The enable request needs the connect permission on Android 12 and up, so a dialog
            // asks for permissions first.
            if (!context.hasBluetoothPermissions()) {
                MaterialAlertDialogBuilder(context)
                    .setTitle(translationsR.string.swip_box_nearby_devices_not_allowed_dialog_title)
                    .setMessage(translationsR.string.swip_box_nearby_devices_not_allowed_dialog_message)
                    .setPositiveButton(translationsR.string.general_ok_action, null)
                    .show()
                return@setOnEnableClickListener
            }
            binding.bluetooth.startProgress()
            val bluetoothAdapter: BluetoothAdapter? = context.bluetoothAdapter
            // A null adapter makes this comparison null rather than false, so the prompt launches
            // only for an adapter that exists and is off.
            if (bluetoothAdapter?.isEnabled == false) {
                enableBluetoothLauncher.launch(
                    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                )
            }
        }
    }

    private object NoOpResultCallback : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            // NO OP
        }
    }
}
