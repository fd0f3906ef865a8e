/*
 * Tells Hilt, within the fragment component, to supply the model and presenter interfaces with
 * their implementations, so injection sites depend only on the interfaces.
 */
package com.zendeno.tutorial.sydatix.mvp

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal interface SydatixTutorialRegisterModule {
    @Binds
    fun bindModel(impl: SydatixTutorialRegisterModelImpl): SydatixTutorialRegisterModel

    @Binds
    fun bindPresenter(impl: SydatixTutorialRegisterPresenterImpl): SydatixTutorialRegisterPresenter
}
