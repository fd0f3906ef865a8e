package com.zendeno.profile.login

import com.zendeno.profile.login.mvp.IamLoginModel
import com.zendeno.profile.login.mvp.IamLoginModelImpl
import com.zendeno.profile.login.mvp.IamLoginPresenter
import com.zendeno.profile.login.mvp.IamLoginPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * Installed in the fragment component: each sign-in screen gets its own presenter and model.
 */
@Module
@InstallIn(FragmentComponent::class)
internal interface IamLoginModule {
    @Binds
    fun IamLoginModelImpl.bindModel(): IamLoginModel

    @Binds
    fun IamLoginPresenterImpl.bindPresenter(): IamLoginPresenter
}
