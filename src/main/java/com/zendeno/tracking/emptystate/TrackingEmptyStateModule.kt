/*
 * Wires the empty-state model and presenter for Hilt, so a request for either interface is met by
 * its Impl class, which Dagger must be able to construct. Installing in FragmentComponent exposes
 * these bindings only to fragment-level injection.
 */
package com.zendeno.tracking.emptystate

import com.zendeno.tracking.emptystate.mvp.TrackingEmptyStateModel
import com.zendeno.tracking.emptystate.mvp.TrackingEmptyStateModelImpl
import com.zendeno.tracking.emptystate.mvp.TrackingEmptyStatePresenter
import com.zendeno.tracking.emptystate.mvp.TrackingEmptyStatePresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal abstract class TrackingEmptyStateModule {

    @Binds
    abstract fun provideTrackingEmptyStateModel(
        model: TrackingEmptyStateModelImpl,
    ): TrackingEmptyStateModel

    @Binds
    abstract fun provideTrackingEmptyStatePresenter(
        presenter: TrackingEmptyStatePresenterImpl,
    ): TrackingEmptyStatePresenter
}
