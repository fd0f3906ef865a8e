/*
 * Tells Hilt, in the activity component, to supply OstCheckoutFlowModelImpl wherever
 * OstCheckoutFlowModel is injected and OstCheckoutFlowPresenterImpl for OstCheckoutFlowPresenter,
 * so both implementations must themselves be injectable there.
 */
package com.zendeno.ost.checkoutflow

import com.zendeno.ost.checkoutflow.mvp.OstCheckoutFlowModel
import com.zendeno.ost.checkoutflow.mvp.OstCheckoutFlowModelImpl
import com.zendeno.ost.checkoutflow.mvp.OstCheckoutFlowPresenter
import com.zendeno.ost.checkoutflow.mvp.OstCheckoutFlowPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
interface OstCheckoutFlowModule {
    @Binds
    fun bindModel(impl: OstCheckoutFlowModelImpl): OstCheckoutFlowModel

    @Binds
    fun bindPresenter(impl: OstCheckoutFlowPresenterImpl): OstCheckoutFlowPresenter
}
