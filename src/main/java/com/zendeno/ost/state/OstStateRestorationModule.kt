/*
 * Hilt module in the fragment component that binds the state-restoration model and presenter
 * interfaces to their implementations. Through these bindings, the presenter injected into the
 * fragment resolves to OstStateRestorationPresenterImpl.
 */
package com.zendeno.ost.state

import androidx.compose.runtime.internal.StabilityInferred
import com.zendeno.ost.state.mvp.OstStateRestorationModel
import com.zendeno.ost.state.mvp.OstStateRestorationModelImpl
import com.zendeno.ost.state.mvp.OstStateRestorationPresenter
import com.zendeno.ost.state.mvp.OstStateRestorationPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
abstract class OstStateRestorationModule {
    @Binds
    abstract fun bindProductDetailModel(impl: OstStateRestorationModelImpl): OstStateRestorationModel

    @Binds
    abstract fun bindProductDetailPresenter(impl: OstStateRestorationPresenterImpl): OstStateRestorationPresenter
}
