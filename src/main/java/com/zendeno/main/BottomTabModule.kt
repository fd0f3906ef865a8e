/*
 * Hilt module in the fragment component that binds BottomTabModelImpl and BottomTabPresenterImpl
 * to their interfaces, so fragments injecting the interfaces receive those implementations.
 */
package com.zendeno.main

import com.zendeno.main.mvp.BottomTabModel
import com.zendeno.main.mvp.BottomTabModelImpl
import com.zendeno.main.mvp.BottomTabPresenter
import com.zendeno.main.mvp.BottomTabPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal interface BottomTabModule {
    @Binds
    fun bindModel(impl: BottomTabModelImpl): BottomTabModel

    @Binds
    fun bindPresenter(impl: BottomTabPresenterImpl): BottomTabPresenter
}
