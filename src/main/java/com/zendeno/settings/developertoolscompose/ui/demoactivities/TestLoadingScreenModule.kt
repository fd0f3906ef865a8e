/*
 * Binds TestLoadingScreenViewModelProviderImpl as the LoadingScreenViewModelProvider qualified
 * with the Test loading-screen key, for injection within a Hilt activity component.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities

import com.zendeno.common.loadingscreen.LoadingScreen
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import com.zendeno.common.loadingscreen.QualifiedLoadingScreen
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
interface TestLoadingScreenModule {

    /**
     * Injection points must carry the same Test qualifier to receive this binding.
     */
    @Binds
    @LoadingScreen(QualifiedLoadingScreen.Test)
    fun bindLoadingScreenViewModelProvider(impl: TestLoadingScreenViewModelProviderImpl): LoadingScreenViewModelProvider
}
