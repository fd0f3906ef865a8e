/*
 * Binds TrackingListMainRepositoryImpl as the TrackingListMainRepository in the singleton
 * component, so Hilt supplies that implementation wherever the interface is injected.
 */
package com.zendeno.tracking.list

import com.zendeno.tracking.list.viewmodel.TrackingListMainRepository
import com.zendeno.tracking.list.viewmodel.TrackingListMainRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
internal interface TrackingListModule {
    @Binds
    fun bindTrackingListMainRepository(impl: TrackingListMainRepositoryImpl): TrackingListMainRepository
}
