/*
 * Hilt bindings in the fragment component. When a ProfileStatisticsPresenter or
 * ProfileStatisticsModel is requested, such as the fragment's injected presenter field, they
 * supply ProfileStatisticsPresenterImpl and ProfileStatisticsModelImpl.
 */
package com.zendeno.profile.statistics.statistics

import com.zendeno.profile.statistics.statistics.mvp.ProfileStatisticsModel
import com.zendeno.profile.statistics.statistics.mvp.ProfileStatisticsModelImpl
import com.zendeno.profile.statistics.statistics.mvp.ProfileStatisticsPresenter
import com.zendeno.profile.statistics.statistics.mvp.ProfileStatisticsPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
public interface ProfileStatisticsModule {
    @Binds
    public fun bindPresenter(impl: ProfileStatisticsPresenterImpl): ProfileStatisticsPresenter

    @Binds
    public fun bindModel(impl: ProfileStatisticsModelImpl): ProfileStatisticsModel
}
