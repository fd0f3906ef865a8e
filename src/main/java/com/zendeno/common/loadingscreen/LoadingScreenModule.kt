/*
 * Maps the loading-screen model and presenter interfaces to their Impl classes inside
 * LoadingScreenComponent, so the entry point's presenter resolves to LoadingScreenPresenterImpl.
 */
package com.zendeno.common.loadingscreen

import com.zendeno.common.loadingscreen.mvp.LoadingScreenModel
import com.zendeno.common.loadingscreen.mvp.LoadingScreenModelImpl
import com.zendeno.common.loadingscreen.mvp.LoadingScreenPresenter
import com.zendeno.common.loadingscreen.mvp.LoadingScreenPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(LoadingScreenComponent::class)
internal interface LoadingScreenModule {

    @Binds
    fun bindModel(loadingScreenModelImpl: LoadingScreenModelImpl): LoadingScreenModel

    /**
     * This binding carries no scope itself, so sharing one presenter depends on how
     * LoadingScreenPresenterImpl is annotated.
     */
    @Binds
    fun bindPresenter(loadingScreenPresenterImpl: LoadingScreenPresenterImpl): LoadingScreenPresenter
}
