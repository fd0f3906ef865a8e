package com.zendeno.tracking.search.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.tracking.search.ElleDorData

/**
 * Presenter of the search activity (bound to ElleDorPresenterImpl by ElleDorModule). The other
 * version's class of the same name stands in ElleDorPresenter.kt, which is not built.
 */
internal interface ElleDorPresenter : Presenter<ElleDorView> {
    /**
     * Takes the search data the activity was launched with; it is persisted once the view attaches.
     */
    fun init(elleDorData: ElleDorData?)
}
