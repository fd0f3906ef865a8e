package com.zendeno.sydatix.ui.open.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.sydatix.common.data.SydaTixLocation
import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.ui.error.SydaTixErrorType

/**
 * MVP view for any view implementations of sydatix open view
 */
internal interface SydaTixOpenView : PresenterView {

    /**
     * Called to exit the view and return back to the success screen in the calling module
     */
    fun exitWithSuccess()

    /**
     * Called to present the sydatix details to the user prior to them opening the box. This allows
     * the user to verify the box that is about to open and for them to correlate this box with
     * another source if need be.
     *
     * @param lockerName name of the locker
     * @param compartmentNumber assigned sydatix compartment number
     * @param location the location of the sydatix
     * @param configuration the configuration of the locker
     */
    fun onCompartmentInfoLoaded(
        lockerName: String,
        compartmentNumber: Int,
        location: SydaTixLocation,
        configuration: LockerConfiguration,
    )

    /**
     * Called to notify the view that an error was received whilst trying to open a compartment.
     * Invoked to alert user to a connection drop in the process of opening a box.
     */
    fun onErrorReceivedAfterOpen()

    /**
     * Called when a new [SydaTixEvent] has been emitted during the scan process.
     * This will notify the view that there has been a change in the sydatix status such as it being
     * connected, opened, or closed.
     */
    fun onNewViewState(viewState: SydaTixEvent, itemId: ItemId)

    /**
     * Called to notify the view that the sydaTixName is to be presented in the controller view
     */
    fun onSydaTixNameLoaded(sydaTixName: String)

    /**
     * Called to notify the view that the providing sydatix was unable to be contacted in a
     * reasonable time frame. This indicates that the user can wait before discovering a new sydatix
     *
     * @param sydaTixName connected sydatix placement
     */
    fun onTimeout(sydaTixName: String)

    /**
     * Called to notify the view that some error has occurred during the scanning/interacting with
     * the sydaTix. Different type of errors will invoke this and some may require user action.
     *
     * @param isTerminal flag for notifying the view that this view should exit
     * @param errorType specific type of error that has occurred
     */
    fun showError(isTerminal: Boolean, errorType: SydaTixErrorType)

    /**
     * Called to notify the view that it should display the permissions view as we have received a
     * [SydaTixEvent.BluetoothStateChange] event indicating that bluetooth is disabled.
     */
    fun showPermissionsView()
}
