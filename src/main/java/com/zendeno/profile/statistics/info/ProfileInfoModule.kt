/*
 * Hilt module installed in the fragment component that binds the presenter and model interfaces to
 * their implementations. The fragment's injected ProfileInfoPresenter is therefore a
 * ProfileInfoPresenterImpl, fed by a ProfileInfoModelImpl.
 */
package com.zendeno.profile.statistics.info

import com.zendeno.profile.statistics.info.mvp.ProfileInfoModel
import com.zendeno.profile.statistics.info.mvp.ProfileInfoModelImpl
import com.zendeno.profile.statistics.info.mvp.ProfileInfoPresenter
import com.zendeno.profile.statistics.info.mvp.ProfileInfoPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
interface ProfileInfoModule {
    @Binds
    fun bindPresenter(impl: ProfileInfoPresenterImpl): ProfileInfoPresenter

    @Binds
    fun bindModel(impl: ProfileInfoModelImpl): ProfileInfoModel
}
