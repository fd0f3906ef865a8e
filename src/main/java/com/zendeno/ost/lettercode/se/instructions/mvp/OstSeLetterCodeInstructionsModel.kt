/*
 * Declares the suspend data operations the presenter needs: loading one letter code item from a
 * cart and updating its usage.
 */
package com.zendeno.ost.lettercode.se.instructions.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.ost.data.LetterCodeItem

interface OstSeLetterCodeInstructionsModel : PresenterModel {
    suspend fun getLetterCodeItem(letterCode: String, cartId: String): LetterCodeItem
    suspend fun updateLetterCodeUsage(letterCode: String, isUsed: Boolean)
}
