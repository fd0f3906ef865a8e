/*
 * Tells Hilt, in the fragment component, to supply the concrete tracking model and presenter
 * wherever their interfaces are injected, such as TrackingFragment's presenter field.
 */
package com.zendeno.tracking.fragment

import com.zendeno.tracking.fragment.mvp.TrackingModel
import com.zendeno.tracking.fragment.mvp.TrackingModelImpl
import com.zendeno.tracking.fragment.mvp.TrackingPresenter
import com.zendeno.tracking.fragment.mvp.TrackingPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal abstract class TrackingModule {
    @Binds
    public abstract fun provideTrackingModel(model: TrackingModelImpl): TrackingModel

    @Binds
    public abstract fun provideTrackingPresenter(presenter: TrackingPresenterImpl): TrackingPresenter
}
