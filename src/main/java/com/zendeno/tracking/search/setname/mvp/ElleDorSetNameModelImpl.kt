/*
 * Fragment-scoped model with no state of its own. It forwards navigation and name choices to the
 * shared ElleDorStateHolder and reports naming through TrackingAnalytics, so every effect lands in
 * the state holder or in the analytics call.
 */
package com.zendeno.tracking.search.setname.mvp

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.tracking.search.state.ElleDorStateHolder
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject

@FragmentScoped
internal class ElleDorSetNameModelImpl @Inject constructor(
    private val stateHolder: ElleDorStateHolder
) : ElleDorSetNameModel {

    override fun goBack() {
        stateHolder.goBackToDirectionPicker()
    }

    override fun setSenderName(name: String) {
        stateHolder.setSenderName(name)
    }

    override fun skipSettingName() {
        stateHolder.skipSettingName()
    }

    override fun logReceiverNamed() {
        TrackingAnalytics.logElleDorReceiverNameChanged()
    }
}
