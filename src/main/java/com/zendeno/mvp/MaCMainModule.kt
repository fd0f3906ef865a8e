package com.zendeno.mvp

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Installed in the activity component, which matches the activity scope of the bound
 * implementations.
 */
@Module
@InstallIn(ActivityComponent::class)
internal interface MaCMainModule {

    @Binds
    fun bindPresenter(impl: MaCMainPresenterImpl): MaCMainPresenter

    @Binds
    fun bindModel(impl: MaCMainModelImpl): MaCMainModel
}
