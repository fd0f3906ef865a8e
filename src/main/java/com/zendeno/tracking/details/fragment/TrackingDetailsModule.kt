/*
 * Hilt module installed in the fragment component that binds the tracking details model and
 * presenter interfaces to their Impl classes. Code injected from that component receives the
 * implementations when it asks for the interfaces. Both Impl classes need injectable constructors
 * for @Binds to work.
 */
package com.zendeno.tracking.details.fragment

import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsModel
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsModelImpl
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsPresenter
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal abstract class TrackingDetailsModule {

    @Binds abstract fun provideTrackingDetailsModel(model: TrackingDetailsModelImpl): TrackingDetailsModel
    @Binds abstract fun provideTrackingDetailsPresenter(presenter: TrackingDetailsPresenterImpl): TrackingDetailsPresenter
}
