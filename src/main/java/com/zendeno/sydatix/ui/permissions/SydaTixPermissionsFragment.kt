/*
 * Guides the user through three preconditions (fine location permission, device location services
 * and Bluetooth), shows each as a row with an enable action, and notifies the hosting
 * SydaTixActivity once all three hold. reloadView is the one place that re-reads all three states
 * and redraws the rows. It runs on resume, after the permission and location-settings results, and
 * on Bluetooth or location-provider broadcasts. Those receivers are registered in onResume and
 * unregistered in onPause, so changes are only observed while the fragment is resumed. When the
 * view is destroyed, the preconditions that are met are logged as one analytics event.
 */
package com.zendeno.sydatix.ui.permissions

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.melsanor.apputils.appcompat.ui.hasPermission
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.melsanor.apputils.common.ui.appSettingsIntent
import com.melsanor.apputils.common.ui.tryOpen
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.base.BaseFragment
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.extensions.bluetoothAdapter
import com.zendeno.extensions.isLocationEnabled
import com.zendeno.sydatix.R
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.databinding.FragmentSydaTixPermissionsBinding
import com.zendeno.sydatix.ui.SydaTixActivity
import com.zendeno.sydatix.ui.error.SydaTixErrorType
import timber.log.Timber

class SydaTixPermissionsFragment : BaseFragment(R.layout.fragment_swip_box_permissions) {

    private val binding by viewBinding(FragmentSydaTixPermissionsBinding::bind)

    /**
     * Redraws only when the intent is a Bluetooth state change and isBluetoothOnOrOff returns
     * true; any other broadcast leaves the rows as they are.
     */
    private val bluetoothReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            val isBluetoothOnOrOff = intent.isBluetoothOnOrOff()
            Timber.d("ACTION_CHANGED: ${action == BluetoothAdapter.ACTION_STATE_CHANGED} isBluetoothOnOrOff $isBluetoothOnOrOff")
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED && isBluetoothOnOrOff) {
                reloadView()
            }
        }
    }

    /**
     * Any change to location providers, such as toggling location from quick settings, triggers a
     * full redraw.
     */
    private val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                reloadView()
            }
        }
    }

    /**
     * The result code is ignored: whether the system dialog was accepted or cancelled, the rows
     * are re-read from the real device state.
     */
    private val locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        reloadView()
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        when {
            isGranted -> {
                reloadView()
            }
            // After a denial, a false rationale flag means the system will no longer show the
            // prompt, so the user is sent to app settings instead. When the rationale flag is
            // still true, nothing happens and the row can be tapped again.
            !shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION) -> {
                val dialog = MaterialAlertDialogBuilder(context!!)
                    .setTitle(TranslationsR.string.permission_location_dialog_title)
                    .setMessage(TranslationsR.string.swip_box_location_permission_rationale_message)
                    .setPositiveButton(TranslationsR.string.general_allowInSettings_action) { _, _ ->
                        requireContext().tryOpen(requireContext().appSettingsIntent)
                    }
                    .setNegativeButton(TranslationsR.string.cancel, null)
                dialog.show()
            }
        }
    }

    companion object {
        /**
         * The box type travels in the arguments Bundle under the key "flow_type", so it is kept
         * when the fragment is recreated.
         */
        fun newInstance(boxType: SydaTixType): SydaTixPermissionsFragment {
            return SydaTixPermissionsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("flow_type", boxType)
                }
            }
        }
    }

    /**
     * At fragment start or we are requesting permission again. Update UI in permissions checker...
     */
    fun reloadView() {
        // With no adapter at all Bluetooth can never be turned on, so the activity shows the
        // BluetoothUnavailable error and no rows are updated.
        if (context!!.bluetoothAdapter == null) {
            (activity as SydaTixActivity).showError(true, SydaTixErrorType.BluetoothUnavailable)
            return
        }

        binding.locationAccess.setEnabledState(hasLocationPermission())
        binding.locationServices.setEnabledState(context!!.isLocationEnabled())
        binding.bluetooth.setEnabledState(isBluetoothEnabled())
        // Example: with the permission granted, location on and Bluetooth off, only the Bluetooth
        // row shows as disabled and the activity is not notified. The delayed call uses as?, so it
        // does nothing if the fragment is no longer attached to a SydaTixActivity when the 300 ms
        // delay ends.
        if (hasLocationPermission() && context!!.isLocationEnabled() && isBluetoothEnabled()) {
            // All preconditions are met; tell the activity after a short delay
            Handler(Looper.getMainLooper()).postDelayed(
                { (activity as? SydaTixActivity)?.onSydatixRequiredPermissionsGranted() },
                300L
            )
        }
    }

    /**
     * A device without an adapter counts as Bluetooth disabled.
     */
    private fun isBluetoothEnabled(): Boolean = context!!.bluetoothAdapter?.isEnabled ?: false

    private fun hasLocationPermission(): Boolean {
        return context!!.hasPermission(ACCESS_FINE_LOCATION)
    }

    /**
     * Example: with the permission granted and Bluetooth on but location off, the parameter is
     * "location_permissions:bluetooth_enabled". With none met it is an empty string.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // The user is leaving... what services does the user have enabled?
        val permissionsEnabled = listOfNotNull(
            "location_permissions".takeIf { hasLocationPermission() },
            "location_enabled".takeIf { context!!.isLocationEnabled() },
            "bluetooth_enabled".takeIf { isBluetoothEnabled() }
        )
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixPermissionExit) {
            param("enabled_preconditions", permissionsEnabled.joinToString(":"))
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registrations in onResume, so each receiver is registered at most once at
        // a time.
        context!!.unregisterReceiver(bluetoothReceiver)
        context!!.unregisterReceiver(locationReceiver)
    }

    override fun onResume() {
        super.onResume()
        context!!.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        context!!.registerReceiver(locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        // Redraws on every return, covering changes made in system settings while the fragment was
        // paused.
        reloadView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The outcome is handled in permissionLauncher's callback.
        binding.locationAccess.setOnEnableClickListener { permissionLauncher.launch(ACCESS_FINE_LOCATION) }
        binding.permissionsDesc.text = getString(TranslationsR.string.jalleVan_permissionBLE_text)
        binding.locationServices.setOnEnableClickListener {
            // checkLocationSettings calls requireActivity, which throws if the fragment is not
            // attached.
            if (isAdded) {
                checkLocationSettings()
            }
        }
        binding.bluetooth.setOnEnableClickListener {
            // When the request is accepted, the progress stays until the ACTION_STATE_CHANGED
            // broadcast reports ON or OFF and reloadView redraws the row.
            binding.bluetooth.startProgress()
            // A false result, or a null adapter, means no state-change broadcast will follow, so
            // the row is redrawn at once instead of waiting.
            if (context!!.bluetoothAdapter?.enable() != true) {
                reloadView()
            }
        }
    }

    private fun checkLocationSettings() {
        // Intervals of Long.MAX_VALUE and low-power priority form a request that only asks the
        // settings client whether location settings are satisfied. No location updates are
        // started.
        val request: LocationRequest = LocationRequest.create()
            .setInterval(Long.MAX_VALUE) // no auto requests
            .setFastestInterval(Long.MAX_VALUE) // no auto requests
            .setPriority(LocationRequest.PRIORITY_LOW_POWER)
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(request)

        val client = LocationServices.getSettingsClient(requireActivity())
        val task = client.checkLocationSettings(builder.build())

        // The task can complete after the view is gone, and reloadView reads the binding, so the
        // reload is skipped then.
        task.addOnSuccessListener { if (view != null) reloadView() }

        // Only resolvable failures open the system location dialog. Other failures leave the rows
        // unchanged.
        task.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                try {
                    val intentSenderRequest = IntentSenderRequest.Builder(e.resolution.intentSender)
                        .build()
                    locationSettingsLauncher.launch(intentSenderRequest)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // ignored
                }
            }
        }
    }
}
