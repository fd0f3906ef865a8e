/*
 * Hilt bindings in the fragment component, so injecting the presenter or model interface yields
 * the fragment-scoped implementation. The presenter implementation's model parameter resolves
 * through the second binding.
 */
package com.zendeno.tracking.search.setname

import com.zendeno.tracking.search.setname.mvp.ElleDorSetNameModel
import com.zendeno.tracking.search.setname.mvp.ElleDorSetNameModelImpl
import com.zendeno.tracking.search.setname.mvp.ElleDorSetNamePresenter
import com.zendeno.tracking.search.setname.mvp.ElleDorSetNamePresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal abstract class ElleDorSetNameModule {

    @Binds
    abstract fun provideElleDorSetNamePresenter(impl: ElleDorSetNamePresenterImpl): ElleDorSetNamePresenter

    @Binds
    abstract fun provideElleDorSetNameModel(impl: ElleDorSetNameModelImpl): ElleDorSetNameModel
}
