/*
 * Hilt module installed in the activity component that binds the pickup code presenter and model
 * interfaces to their implementation classes.
 */
package com.zendeno.tracking.pickupcode

import com.zendeno.tracking.pickupcode.mvp.PickupCodeModel
import com.zendeno.tracking.pickupcode.mvp.PickupCodeModelImpl
import com.zendeno.tracking.pickupcode.mvp.PickupCodePresenter
import com.zendeno.tracking.pickupcode.mvp.PickupCodePresenterImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
internal interface PickupCodeModule {

    @Binds
    fun bindPresenter(impl: PickupCodePresenterImpl): PickupCodePresenter

    @Binds
    fun bindModel(impl: PickupCodeModelImpl): PickupCodeModel
}
