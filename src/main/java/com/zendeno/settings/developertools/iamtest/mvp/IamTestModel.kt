/*
 * Declares the token operations the presenter delegates to. invalidateAccessToken does not
 * suspend.
 */
package com.zendeno.settings.developertools.iamtest.mvp

import com.melsanor.apputils.common.mvp.PresenterModel

interface IamTestModel : PresenterModel {
    suspend fun doTokenRefresh()
    fun invalidateAccessToken()
    suspend fun invalidateRefreshToken()
}
