/*
 * Declares a presenter model that streams profile delegates and offers suspending deletion of a
 * delegate or a subscription.
 */
package com.zendeno.profile.manageaccount

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.common.either.Either
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.repository.DeleteDelegateError
import kotlinx.coroutines.flow.Flow

interface ManageAccountDelegateListModel : PresenterModel {
    val delegateFlow: Flow<List<DelegateList.ProfileDelegate>>

    /**
     * Gives back either a DeleteDelegateError or Unit on success, so callers must check which.
     */
    suspend fun deleteDelegate(delegateName: DelegateName): Either<DeleteDelegateError, Unit>
    suspend fun deleteSubscription(subscriptionKey: String)
}
