/*
 * Backs the presenter with the orders repository. getLetterCodeItem takes the first list that the
 * cart's letter code flow emits and picks the item whose code matches. It throws
 * NullPointerException through !! when no item matches. Usage updates pass straight to the
 * repository.
 */
package com.zendeno.ost.lettercode.se.instructions.mvp

import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.data.LetterCodeItem
import com.zendeno.ost.data.OstSeOrderItem
import dagger.hilt.android.scopes.FragmentScoped
import kotlinx.coroutines.flow.first
import javax.inject.Inject

@FragmentScoped
class OstSeLetterCodeInstructionsModelImpl @Inject constructor(
    private val ordersRepository: OstOrdersRepository<OstSeOrderItem>,
) : OstSeLetterCodeInstructionsModel {
    override suspend fun getLetterCodeItem(
        letterCode: String,
        cartId: String
    ): LetterCodeItem {
        return ordersRepository.getLetterCodeItems(cartId).first().firstOrNull { it.code == letterCode }!!
    }

    override suspend fun updateLetterCodeUsage(letterCode: String, isUsed: Boolean) {
        ordersRepository.updateLetterCodeUsage(letterCode, isUsed)
    }
}
