/*
 * Binds the map screen's presenter and model interfaces to their implementations in each fragment
 * component, so any injection of either interface within one fragment receives that fragment's
 * single scoped instance.
 */
package com.zendeno.sydatix.ui.connect.map

import com.zendeno.sydatix.ui.connect.map.mvp.SydaTixMapModel
import com.zendeno.sydatix.ui.connect.map.mvp.SydaTixMapModelImpl
import com.zendeno.sydatix.ui.connect.map.mvp.SydaTixMapPresenter
import com.zendeno.sydatix.ui.connect.map.mvp.SydaTixMapPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
interface SydaTixMapModule {

    @Binds fun bindPresenter(impl: SydaTixMapPresenterImpl): SydaTixMapPresenter

    @Binds fun bindModel(impl: SydaTixMapModelImpl): SydaTixMapModel
}
