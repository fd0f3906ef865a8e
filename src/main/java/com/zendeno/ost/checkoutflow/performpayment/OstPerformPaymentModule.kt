/*
 * Hilt bindings, scoped to the fragment component, that map the perform-payment model and
 * presenter interfaces to their implementations. OstPerformPaymentModelImpl is bound twice: once
 * as the model and once as this screen's loading-screen view-model provider. The loading screen
 * therefore gets its state from the same implementation class that the presenter drives through
 * setFinalizePaymentLoadingState.
 */
package com.zendeno.ost.checkoutflow.performpayment

import com.zendeno.common.loadingscreen.LoadingScreen
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import com.zendeno.common.loadingscreen.QualifiedLoadingScreen
import com.zendeno.ost.checkoutflow.performpayment.mvp.OstPerformPaymentModel
import com.zendeno.ost.checkoutflow.performpayment.mvp.OstPerformPaymentModelImpl
import com.zendeno.ost.checkoutflow.performpayment.mvp.OstPerformPaymentPresenter
import com.zendeno.ost.checkoutflow.performpayment.mvp.OstPerformPaymentPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal interface OstPerformPaymentModule {

    @Binds
    fun bindModel(impl: OstPerformPaymentModelImpl): OstPerformPaymentModel

    @Binds
    fun bindPresenter(impl: OstPerformPaymentPresenterImpl): OstPerformPaymentPresenter

    /**
     * The qualifier separates this provider from loading-screen providers bound for other screens,
     * so injection sites must ask for it with the same annotation.
     */
    @Binds
    @LoadingScreen(QualifiedLoadingScreen.OstPerformPayment)
    fun bindLoadingScreenViewModelProvider(
        impl: OstPerformPaymentModelImpl
    ): LoadingScreenViewModelProvider
}
