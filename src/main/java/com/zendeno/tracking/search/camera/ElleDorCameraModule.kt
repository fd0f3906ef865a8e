/*
 * Hilt module installed in the fragment component that binds the camera presenter and model
 * interfaces to their Impl classes, which supply the fragment's injected presenter. Although the
 * methods are named provide, they are @Binds declarations, so Dagger generates the bindings and no
 * method bodies exist.
 */
package com.zendeno.tracking.search.camera

import com.zendeno.tracking.search.camera.mvp.ElleDorCameraModel
import com.zendeno.tracking.search.camera.mvp.ElleDorCameraModelImpl
import com.zendeno.tracking.search.camera.mvp.ElleDorCameraPresenter
import com.zendeno.tracking.search.camera.mvp.ElleDorCameraPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
internal abstract class ElleDorCameraModule {

    @Binds
    abstract fun provideElleDorCameraPresenter(
            presenter: ElleDorCameraPresenterImpl
    ): ElleDorCameraPresenter

    @Binds
    abstract fun provideElleDorCameraModel(
            model: ElleDorCameraModelImpl
    ): ElleDorCameraModel
}
