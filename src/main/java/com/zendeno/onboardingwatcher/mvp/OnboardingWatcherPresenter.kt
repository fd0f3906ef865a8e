/*
 * Declares the onboarding watcher presenter as a Presenter bound to OnboardingWatcherView, with no
 * members of its own.
 */
package com.zendeno.onboardingwatcher.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface OnboardingWatcherPresenter : Presenter<OnboardingWatcherView>
