/*
 * Shows the progress of a Bluetooth connection for one item, hosts a map child fragment and
 * updates its views from presenter events. Its arguments hold a SydaTixIntentData parcel put there
 * by newInstance. The item id and type are read lazily from that parcel and passed to the
 * presenter in onAttach, before the presenter is bound to the lifecycle. Error, permissions,
 * close-button and connected calls go to the host activity cast to SydaTixActivity. While the
 * fragment is resumed, a receiver watches Bluetooth state and switches to the permissions view
 * when Bluetooth starts turning off.
 */
package com.zendeno.sydatix.ui.connect

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.extensions.setRoundedCornersOutline
import com.zendeno.sydatix.R
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.databinding.FragmentSydaTixConnectBinding
import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.ui.SydaTixActivity
import com.zendeno.sydatix.ui.SydaTixFlowStep
import com.zendeno.sydatix.ui.connect.map.SydaTixMapFragment
import com.zendeno.sydatix.ui.connect.mvp.SydaTixConnectPresenter
import com.zendeno.sydatix.ui.connect.mvp.SydaTixConnectView
import com.zendeno.sydatix.ui.error.SydaTixErrorType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SydaTixConnectFragment :
    Hilt_SydaTixConnectFragment(R.layout.fragment_swip_box_connect),
    SydaTixConnectView,
    SydaTixFlowStep {

    @Inject internal lateinit var presenter: SydaTixConnectPresenter

    private val binding: FragmentSydaTixConnectBinding by viewBinding(FragmentSydaTixConnectBinding::bind)

    private val intentData: SydaTixIntentData by lazy {
        // The non-null assertion throws on first access if the fragment was created without the
        // arguments that newInstance sets.
        requireArguments().getParcelable<SydaTixIntentData>(EXTRA_SWIP_BOX_DATA)!!
    }

    private val itemId by lazy { intentData.itemId }

    private val sydaTixType by lazy { intentData.sydaTixType }

    override fun onExitFlow() {
        presenter.disconnect()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the registration in onResume, so the receiver is live only while the
        // fragment is resumed and every unregister follows a register.
        context!!.unregisterReceiver(bluetoothReceiver)
    }

    override fun onResume() {
        super.onResume()
        context!!.registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topView.setRoundedCornersOutline(10f)

        // The map is added only on first creation; after recreation the fragment manager restores
        // the existing child, and replacing it again would discard that restored instance.
        if (savedInstanceState == null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.map_container, SydaTixMapFragment.newInstance(intentData))
                .commit()
        }
        binding.help.setText(com.zendeno.common.translations.R.string.swip_box_connecting_help_button)
        binding.help.setOnClickListener { openTroubleConnecting(it) }
    }

    /**
     * Events that are not listed reach the else branch and leave the views unchanged.
     */
    override fun setViewState(viewState: SydaTixEvent) {
        when (viewState) {
            SydaTixEvent.Scanning -> {
                binding.statusMessage.setText(com.zendeno.common.translations.R.string.swip_box_connecting)
                binding.statusMessage.setTextColor(ContextCompat.getColor(context!!, com.zendeno.common.views.R.color.contentPrimary))
                binding.progress.setImageDrawable(ConnectingDrawable(context!!))
            }
            // Connecting keeps whatever status text is already showing and resets only the colour
            // and the spinner.
            SydaTixEvent.Connecting -> {
                binding.statusMessage.setTextColor(ContextCompat.getColor(context!!, com.zendeno.common.views.R.color.contentPrimary))
                binding.progress.setImageDrawable(ConnectingDrawable(context!!))
            }
            SydaTixEvent.Connected -> {
                binding.statusMessage.setText(com.zendeno.common.translations.R.string.swip_box_connected)
                binding.statusMessage.setTextColor(ContextCompat.getColor(context!!, com.zendeno.common.views.R.color.contentPositive))
                binding.progress.setImageResource(R.drawable.graphics_spinner_connected)
                // The host is notified 300 ms later on the main thread, so the connected graphic
                // is shown before the flow moves on.
                val timer = Handler(Looper.getMainLooper())
                timer.postDelayed({
                                      notifyConnected()
                                  }, 300)
            }
            // An unavailable Bluetooth adapter is reported as a terminal error, while a timeout is
            // reported as a non-terminal generic error.
            SydaTixEvent.BluetoothStateChange.BluetoothNotAvailable -> (activity as SydaTixActivity).showError(
                true,
                SydaTixErrorType.BluetoothUnavailable
            )
            SydaTixEvent.ConnectionTimeout -> (activity as SydaTixActivity).showError(
                false,
                SydaTixErrorType.Generic
            )
            else -> return
        }
    }

    override fun showError(isTerminal: Boolean) {
        (activity as SydaTixActivity).showError(
            isTerminal,
            SydaTixErrorType.Generic
        )
    }

    override fun showPermissionsView() {
        (activity as SydaTixActivity?)?.slideInPermissionsFragment()
    }

    /**
     * Hides the host's close button and slides the trouble-connecting sheet up from the bottom;
     * because it is on the back stack, Back dismisses it.
     */
    private fun openTroubleConnecting(view: View) {
        (activity as SydaTixActivity).binding.closeButton.visibility = View.INVISIBLE

        // The check stops repeated taps from stacking duplicate sheets in the container.
        if (parentFragmentManager.findFragmentById(R.id.trouble_connecting_fragment_container) !is TroubleConnectingFragment) {
            val transaction = parentFragmentManager.beginTransaction()
            // The enter animation slides in from the bottom and the pop-exit animation slides out
            // to the bottom; the exit and pop-enter animations are empty.
            transaction.setCustomAnimations(com.zendeno.common.views.R.anim.slide_in_bottom,
                                            com.zendeno.common.views.R.anim.empty,
                                            com.zendeno.common.views.R.anim.empty,
                                            com.zendeno.common.views.R.anim.slide_out_bottom)

            transaction.replace(R.id.trouble_connecting_fragment_container, TroubleConnectingFragment.newInstance(intentData))
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    // Shows the permissions view when Bluetooth is being turned off
    @Suppress("MissingPermission")
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // The state extra defaults to -1 when it is missing, which never equals
            // STATE_TURNING_OFF, so such broadcasts are ignored.
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_TURNING_OFF
            ) {
                showPermissionsView()
            }
        }
    }

    /**
     * The safe cast skips the call if the fragment has been detached by the time the delayed post
     * runs.
     */
    private fun notifyConnected() {
        (activity as? SydaTixActivity)?.onSydatixConnected()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs after super.onAttach, where the Hilt base class injects the presenter; calling
        // it earlier would touch an uninitialized lateinit property.
        presenter.init(itemId, sydaTixType)
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    companion object {
        private const val EXTRA_SWIP_BOX_DATA = "extra_sydatix_data"

        fun newInstance(sydaTixIntentData: SydaTixIntentData) =
            SydaTixConnectFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_SWIP_BOX_DATA, sydaTixIntentData)
                }
            }

    }
}
