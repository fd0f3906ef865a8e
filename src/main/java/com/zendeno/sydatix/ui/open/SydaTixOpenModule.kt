/*
 * Hilt module installed in the fragment component that maps the open screen's model and presenter
 * interfaces to their implementations, so injecting either interface yields the Impl class.
 */
package com.zendeno.sydatix.ui.open

import com.zendeno.sydatix.ui.open.mvp.SydaTixOpenModel
import com.zendeno.sydatix.ui.open.mvp.SydaTixOpenModelImpl
import com.zendeno.sydatix.ui.open.mvp.SydaTixOpenPresenter
import com.zendeno.sydatix.ui.open.mvp.SydaTixOpenPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal interface SydaTixOpenModule {
    /**
     * Binds the interface to its implementation, so the fragment asks only for SydaTixOpenModel.
     */
    @Binds
    fun bindModel(impl: SydaTixOpenModelImpl): SydaTixOpenModel

    /**
     * The presenter follows the same pattern, so it is requested only by its interface.
     */
    @Binds
    fun bindPresenter(impl: SydaTixOpenPresenterImpl): SydaTixOpenPresenter
}
