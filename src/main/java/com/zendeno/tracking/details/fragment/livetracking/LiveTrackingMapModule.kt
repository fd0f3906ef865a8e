/*
 * Hilt module, installed in the fragment component, that binds the live-tracking map presenter and
 * model interfaces to their Impl classes.
 */
package com.zendeno.tracking.details.fragment.livetracking

import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMapModel
import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMapModelImpl
import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMapPresenter
import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMapPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
abstract class LiveTrackingMapModule {
    @Binds
    internal abstract fun provideLiveTrackingMapPresenter(presenter: LiveTrackingMapPresenterImpl): LiveTrackingMapPresenter

    @Binds
    internal abstract fun provideLiveTrackingMapModel(model: LiveTrackingMapModelImpl): LiveTrackingMapModel
}
