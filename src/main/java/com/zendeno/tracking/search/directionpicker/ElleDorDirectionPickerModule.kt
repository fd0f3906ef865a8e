/*
 * Tells Hilt which implementations to inject for the picker's model and presenter interfaces
 * inside the fragment component. Both implementations are @FragmentScoped, so each fragment gets
 * one model, and its one presenter shares it.
 */
package com.zendeno.tracking.search.directionpicker

import com.zendeno.tracking.search.directionpicker.mvp.ElleDorDirectionPickerModel
import com.zendeno.tracking.search.directionpicker.mvp.ElleDorDirectionPickerModelImpl
import com.zendeno.tracking.search.directionpicker.mvp.ElleDorDirectionPickerPresenter
import com.zendeno.tracking.search.directionpicker.mvp.ElleDorDirectionPickerPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * These methods are only read by Dagger's code generation, so nothing calls them in source.
 */
@Suppress("unused")
@Module
@InstallIn(FragmentComponent::class)
interface ElleDorDirectionPickerModule {

    @Binds
    fun provideElleDorDirectionPickerModel(
        model: ElleDorDirectionPickerModelImpl
    ): ElleDorDirectionPickerModel

    @Binds
    fun provideElleDorDirectionPickerPresenter(
        presenter: ElleDorDirectionPickerPresenterImpl
    ): ElleDorDirectionPickerPresenter
}
