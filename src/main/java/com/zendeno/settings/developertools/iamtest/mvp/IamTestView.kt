/*
 * Lets the presenter show text messages on the IAM test screen.
 */
package com.zendeno.settings.developertools.iamtest.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface IamTestView : PresenterView {
    fun showToast(text: String)
}
