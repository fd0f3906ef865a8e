/*
 * Fragment that hosts the state-restoration presenter, which Hilt injects. The presenter is bound
 * in onCreate, after super.onCreate, so injection has already set the field. Its state is saved
 * and restored through the saved-state registry under a fixed key.
 */
package com.zendeno.ost.state

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.zendeno.ost.state.mvp.OstStateRestorationPresenter
import com.zendeno.ost.state.mvp.OstStateRestorationView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class OstStateRestorationFragment : Hilt_OstStateRestorationFragment(), OstStateRestorationView {
    companion object {
        fun newInstance(): OstStateRestorationFragment = OstStateRestorationFragment()
    }

    @Inject
    internal lateinit var presenter: OstStateRestorationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must stay unchanged so that saved presenter state is found again after
        // recreation.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }
}
