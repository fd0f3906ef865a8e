/*
 * Presenter contract for the profile info screen, typed to ProfileInfoView so it can drive
 * onViewModelLoaded.
 */
package com.zendeno.profile.statistics.info.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface ProfileInfoPresenter : Presenter<ProfileInfoView>
