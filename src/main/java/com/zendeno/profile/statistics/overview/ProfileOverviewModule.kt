/*
 * Binds the profile overview presenter and model interfaces to their implementations in Hilt's
 * fragment component, so any fragment-level injection of either interface receives the matching
 * Impl class.
 */
package com.zendeno.profile.statistics.overview

import com.zendeno.profile.statistics.overview.mvp.ProfileOverviewModel
import com.zendeno.profile.statistics.overview.mvp.ProfileOverviewModelImpl
import com.zendeno.profile.statistics.overview.mvp.ProfileOverviewPresenter
import com.zendeno.profile.statistics.overview.mvp.ProfileOverviewPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * Fragment installation matches the FragmentScoped model implementation.
 */
@InstallIn(FragmentComponent::class)
@Module
interface ProfileOverviewModule {

    @Binds
    fun bindPresenter(
        impl: ProfileOverviewPresenterImpl
    ): ProfileOverviewPresenter

    @Binds
    fun bindModel(
        impl: ProfileOverviewModelImpl
    ): ProfileOverviewModel
}
