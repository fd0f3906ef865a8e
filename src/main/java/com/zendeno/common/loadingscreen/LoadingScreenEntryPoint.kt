/*
 * Hilt entry point for obtaining the LoadingScreenPresenter from a LoadingScreenComponent
 * instance.
 */
package com.zendeno.common.loadingscreen

import com.zendeno.common.loadingscreen.mvp.LoadingScreenPresenter
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

@EntryPoint
@InstallIn(LoadingScreenComponent::class)
interface LoadingScreenEntryPoint {
    val loadingScreenPresenter: LoadingScreenPresenter
}
