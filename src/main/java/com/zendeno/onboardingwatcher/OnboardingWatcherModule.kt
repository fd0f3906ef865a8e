/*
 * Hilt module in the fragment component that binds the model and presenter interfaces to their
 * implementations, so OnboardingWatcher's injected presenter is an OnboardingWatcherPresenterImpl.
 */
package com.zendeno.onboardingwatcher

import com.zendeno.onboardingwatcher.mvp.OnboardingWatcherModel
import com.zendeno.onboardingwatcher.mvp.OnboardingWatcherModelImpl
import com.zendeno.onboardingwatcher.mvp.OnboardingWatcherPresenter
import com.zendeno.onboardingwatcher.mvp.OnboardingWatcherPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal abstract class OnboardingWatcherModule {

    /**
     * Binds methods need no body; Hilt supplies the implementation wherever the interface is
     * requested.
     */
    @Binds
    abstract fun bindModel(modelImpl: OnboardingWatcherModelImpl): OnboardingWatcherModel

    @Binds
    abstract fun bindPresenter(presenter: OnboardingWatcherPresenterImpl): OnboardingWatcherPresenter

}
