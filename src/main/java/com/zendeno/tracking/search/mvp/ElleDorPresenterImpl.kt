/*
 * Drives the tracking search screen. init stores the search data, onAttached persists it once, and
 * onStarted routes model steps to view screens and then waits for the final result to log it and
 * exit. The persisted and elleDorData fields carry state across these lifecycle calls, so init
 * must run before attach for anything to be saved.
 */
package com.zendeno.tracking.search.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.common.errorreporting.log
import com.zendeno.tracking.search.ElleDorData
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.launch

@ActivityScoped
internal class ElleDorPresenterImpl @Inject constructor(
    model: ElleDorModel,
) : BasePresenter<ElleDorView, ElleDorModel>(model), ElleDorPresenter {

    private var persisted: Boolean = false
    private var elleDorData: ElleDorData? = null

    override fun onAttached() {
        super.onAttached()
        elleDorData?.run {
            if (!persisted) {
                this@ElleDorPresenterImpl.attachedScope.launch {
                    model.persistElleDorData(this@run)
                    // Set only after the persist call returns, so if that call throws or the
                    // coroutine is cancelled first, the flag stays false and a later attach
                    // persists again.
                    persisted = true
                }
            }
        }
    }

    override fun onStarted() {
        super.onStarted()

        startedScope.launch {
            model.elleDorStepFlow.collect {
                when (it) {
                    ElleDorStep.SHOW_NAME_CHANGER -> view.showNameSetter()
                    ElleDorStep.SHOW_DIRECTION_PICKER -> view.showDirectionPicker()
                    ElleDorStep.SEARCH -> view.showSearchFragment()
                    else -> { /* NO-OP */ }
                }
            }
        }

        startedScope.launch {
            model.getElleDorResult()?.also {
                model.logTrackingShipmentAdded(it.analyticsData)
                view.exitWithSuccess(it.result)
            } ?: run {
                ElleDorError().log("Failed to persist search result")
            }
        }
    }

    override fun init(elleDorData: ElleDorData?) {
        this.elleDorData = elleDorData
    }
}
