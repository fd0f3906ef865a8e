/*
 * Drives the connect screen between start and stop. init must store the item id before onStarted
 * runs. onStarted then launches two coroutines on the started scope: one relays model events to
 * the view, and the other asks the model to connect and logs the result. lastEvent carries the
 * previous event between emissions so that timeouts can be filtered.
 */
package com.zendeno.sydatix.ui.connect.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.manager.SydaTixEvent
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@FragmentScoped
class SydaTixConnectPresenterImpl @Inject constructor(
    model: SydaTixConnectModel
) : BasePresenter<SydaTixConnectView, SydaTixConnectModel>(model),
    SydaTixConnectPresenter {

    private var currentItemId: ItemId? = null
    /**
     * Throws IllegalArgumentException if read before init, for example when onStarted runs first.
     */
    private val itemId: ItemId
        get() = requireNotNull(currentItemId)
    private lateinit var boxType: SydaTixType
    private var lastEvent: SydaTixEvent? = null

    override fun onStarted() {
        super.onStarted()

        startedScope.launch {
            model.sydaTixEventFlow.collect {
                when (it) {
                    // The three Bluetooth and location problems always switch to the permissions
                    // view. Every other event goes through the timeout filter, so the sequence
                    // Timeout, Timeout, Connected shows only Connected.
                    SydaTixEvent.BluetoothStateChange.BluetoothNotEnabled,
                    SydaTixEvent.BluetoothStateChange.LocationPermissionNotGranted,
                    SydaTixEvent.BluetoothStateChange.LocationServicesNotEnabled -> {
                        view.showPermissionsView()
                    }
                    else -> if (lastEvent == null && it == SydaTixEvent.ConnectionTimeout ||
                        lastEvent == SydaTixEvent.ConnectionTimeout && it == lastEvent
                    ) {
                        // Ignore a timeout as the first event and repeated timeouts
                    } else {
                        view.setViewState(it)
                    }
                }
                // This is updated after every event, permission events included, so a timeout
                // right after a permission event reaches the view.
                lastEvent = it
            }
        }

        startedScope.launch {
            when (val connectResult = model.connectToSydatix(itemId)) {
                is Either.Error -> connectResult.value.log("Failed to connect to sydatix")
                is Either.Success -> Timber.v("Successfully connected to sydatix")
            }
        }
    }

    override fun init(itemId: ItemId, boxType: SydaTixType) {
        this.currentItemId = itemId
        this.boxType = boxType
    }

    override fun disconnect() {
        // This runs on the attached scope, not the started scope that onStarted uses.
        attachedScope.launch {
            model.disconnectFromSydatix()
        }
    }
}
