/*
 * Hilt module installed in the fragment component that binds the service point map presenter and
 * model interfaces to their implementations, so fragments injecting either interface receive the
 * Impl class.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap

import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapModel
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapModelImpl
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapPresenter
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.PickupAtServicePointMapPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
abstract class PickupAtServicePointMapModule {
    /**
     * Binds methods have no body; Hilt generates the wiring, and the Impl class must itself be
     * constructible by Hilt for the binding to resolve.
     */
    @Binds
    internal abstract fun providePickupAtServicePointMapPresenter(
        impl: PickupAtServicePointMapPresenterImpl
    ): PickupAtServicePointMapPresenter

    @Binds
    internal abstract fun providePickupAtServicePointMapModel(
        impl: PickupAtServicePointMapModelImpl
    ): PickupAtServicePointMapModel
}
