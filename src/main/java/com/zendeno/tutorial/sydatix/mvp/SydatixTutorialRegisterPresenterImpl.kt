/*
 * Stores the shipment passed to init. Each time the presenter starts, it collects that shipment's
 * credentials flow in startedScope and sends true values to the view through CredentialsCollector.
 * Register clicks also go through startedScope and ask the view to open the registration flow.
 */
package com.zendeno.tutorial.sydatix.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.data.ShipmentId
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.launch

@FragmentScoped
internal class SydatixTutorialRegisterPresenterImpl @Inject constructor(
    model: SydatixTutorialRegisterModel,
) : BasePresenter<SydatixTutorialRegisterView, SydatixTutorialRegisterModel>(model),
    SydatixTutorialRegisterPresenter {

    private var _shipmentId: ShipmentId? = null

    // Throws if init() has not been called yet
    private val shipmentId: ShipmentId
        get() = requireNotNull(_shipmentId)

    override fun onStarted() {
        super.onStarted()

        startedScope.launch {
            // shipmentId is read inside the launched coroutine, so a missing init() makes that
            // coroutine fail rather than onStarted itself.
            val flow = model.hasSydatixCredentialsFlow(shipmentId)
            flow.collect(CredentialsCollector(this@SydatixTutorialRegisterPresenterImpl))
        }
    }

    override fun init(shipmentId: ShipmentId) {
        _shipmentId = shipmentId
    }

    override fun onRegisterClicked() {
        startedScope.launch { view.openRegisterFlow() }
    }
}
