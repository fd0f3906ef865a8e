/*
 * Presenter contract for the loading screen, bound to LoadingScreenView.
 */
package com.zendeno.common.loadingscreen.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface LoadingScreenPresenter : Presenter<LoadingScreenView>
