/*
 * Declares the click actions the IAM test fragment forwards to its presenter.
 */
package com.zendeno.settings.developertools.iamtest.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface IamTestPresenter : Presenter<IamTestView> {
    fun onGetRefreshedTokenClicked()
    fun invalidateAccessToken()
    fun invalidateRefreshToken()
}
