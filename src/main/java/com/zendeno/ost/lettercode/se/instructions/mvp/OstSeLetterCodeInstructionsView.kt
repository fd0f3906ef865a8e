/*
 * Declares the callbacks the presenter makes into the page: item delivered, and exit.
 */
package com.zendeno.ost.lettercode.se.instructions.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.ost.data.LetterCodeItem

interface OstSeLetterCodeInstructionsView : PresenterView {
    fun onLetterCodeItemLoad(item: LetterCodeItem)
    fun exit()
}
