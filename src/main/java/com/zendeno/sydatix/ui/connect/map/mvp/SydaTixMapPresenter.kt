package com.zendeno.sydatix.ui.connect.map.mvp

import android.location.Location
import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.sydatix.common.data.SydaTixIntentData

/**
 * init must be called before the presenter is started, because the started work reads the intent
 * data.
 */
interface SydaTixMapPresenter : Presenter<SydaTixMapView> {
    fun init(sydaTixIntentData: SydaTixIntentData)
    fun onNewUserLocation(location: Location)
}
