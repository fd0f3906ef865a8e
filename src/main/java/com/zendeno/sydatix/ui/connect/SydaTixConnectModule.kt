/*
 * Binds the connect screen's model and presenter interfaces to their implementations in the
 * fragment component, so the presenter injected into SydaTixConnectFragment is a
 * SydaTixConnectPresenterImpl built with its model dependency.
 */
package com.zendeno.sydatix.ui.connect

import com.zendeno.sydatix.ui.connect.mvp.SydaTixConnectModel
import com.zendeno.sydatix.ui.connect.mvp.SydaTixConnectModelImpl
import com.zendeno.sydatix.ui.connect.mvp.SydaTixConnectPresenter
import com.zendeno.sydatix.ui.connect.mvp.SydaTixConnectPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
interface SydaTixConnectModule {

    @Binds
    fun bindModel(impl: SydaTixConnectModelImpl): SydaTixConnectModel

    @Binds
    fun bindPresenter(impl: SydaTixConnectPresenterImpl): SydaTixConnectPresenter
}
