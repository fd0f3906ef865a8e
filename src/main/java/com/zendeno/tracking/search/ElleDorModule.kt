/*
 * Hilt module installed in the activity component that binds the ElleDor presenter and model
 * interfaces to their Impl classes, so activity-scoped injections of either interface receive
 * those implementations.
 */
package com.zendeno.tracking.search

import com.zendeno.tracking.search.mvp.ElleDorModel
import com.zendeno.tracking.search.mvp.ElleDorModelImpl
import com.zendeno.tracking.search.mvp.ElleDorPresenter
import com.zendeno.tracking.search.mvp.ElleDorPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
internal interface ElleDorModule {

    @Binds
    fun bindPresenter(impl: ElleDorPresenterImpl): ElleDorPresenter

    @Binds
    fun bindModel(impl: ElleDorModelImpl): ElleDorModel
}
