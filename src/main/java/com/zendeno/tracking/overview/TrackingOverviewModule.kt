/*
 * Binds the tracking overview model and presenter interfaces to their implementations in the
 * fragment component, so the overview fragment can inject a presenter without knowing its concrete
 * class.
 */
package com.zendeno.tracking.overview

import com.zendeno.tracking.overview.mvp.TrackingOverviewModel
import com.zendeno.tracking.overview.mvp.TrackingOverviewModelImpl
import com.zendeno.tracking.overview.mvp.TrackingOverviewPresenter
import com.zendeno.tracking.overview.mvp.TrackingOverviewPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal abstract class TrackingOverviewModule {

    @Binds
    abstract fun bindModel(impl: TrackingOverviewModelImpl): TrackingOverviewModel

    @Binds
    abstract fun bindPresenter(impl: TrackingOverviewPresenterImpl): TrackingOverviewPresenter
}
