/*
 * Hilt module installed in the activity component that binds two implementations to their
 * interfaces with @Binds. Any request for those interfaces within an activity then receives these
 * classes.
 */
package com.zendeno.mvp

import app.main.AccountView
import app.main.DeepLinkPresenter
import app.main.LoginView
import app.main.MainActionsImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
internal interface MaCMainModule {

    @Binds
    fun bindPresenter(impl: DeepLinkPresenter): LoginView

    @Binds
    fun bindModel(impl: MainActionsImpl): AccountView
}
