/*
 * Presenter for the change-permission screen that logs collect-code analytics and removes the code
 * through the model. init stores the item id, and each later call reads it inside a coroutine. The
 * model supplies the collect code type for every analytics event. The click and bank-ID-missing
 * callbacks log in attachedScope, and recreate also sets a recreate state. removeSysaLor deletes
 * in startedScope, then reports the result to analytics and the view.
 */
package com.zendeno.tracking.pickupcode.sysalor.changepermission.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.sysalor.api.isNetworkError
import com.zendeno.sysalor.flow.analyticsType
import com.zendeno.common.analytics.SysaLorAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.data.ItemId
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.launch

@FragmentScoped
internal class SysaLorChangePermissionPresenterImpl @Inject constructor(
    model: SysaLorChangePermissionModel,
) : BasePresenter<SysaLorChangePermissionView, SysaLorChangePermissionModel>(model),
    SysaLorChangePermissionPresenter {
    /**
     * Null until init runs. Because requiredItemId is read inside launched coroutines, a missing
     * init fails there and not at the call site.
     */
    private var itemId: ItemId? = null

    // Throws if init() has not been called yet
    private val requiredItemId: ItemId
        get() = requireNotNull(itemId)

    override fun init(itemId: ItemId) {
        this.itemId = itemId
    }

    override fun onBankIdMissing() {
        // The collect code type is fetched inside the coroutine because getSysaLorType
        // suspends.
        attachedScope.launch {
            SysaLorAnalytics.logCreateSysaLorFailureBankIdMissing(
                requiredItemId.id,
                true,
                model.getSysaLorType(requiredItemId).analyticsType,
            )
        }
    }

    override fun onRecreateClicked() {
        attachedScope.launch {
            SysaLorAnalytics.logRecreateSysaLor(
                requiredItemId.id,
                model.getSysaLorType(requiredItemId).analyticsType,
            )
        }
        // Called directly, outside the coroutine, so the recreate state is set without waiting for
        // getSysaLorType.
        SysaLorAnalytics.modifyRecreateState(true)
    }

    override fun onRemoveClicked() {
        attachedScope.launch {
            SysaLorAnalytics.logRemoveSysaLor(
                requiredItemId.id,
                model.getSysaLorType(requiredItemId).analyticsType,
            )
        }
    }

    override fun removeSysaLor() {
        startedScope.launch {
            // Each branch logs analytics using the type fetched after the delete returns, then
            // calls exactly one view method.
            when (val result = model.removeSysaLor(requiredItemId)) {
                is Either.Error -> {
                    val reason = when {
                        // Only network errors become NoConnection. Every other DeleteSysaLorError
                        // is logged as Error.
                        result.value.isNetworkError() -> SysaLorAnalytics.SysaLorAnalyticsReason.NoConnection
                        else -> SysaLorAnalytics.SysaLorAnalyticsReason.Error
                    }
                    // A null error message is logged as the literal NotApplicable.
                    SysaLorAnalytics.logSysaLorRemoveFailure(
                        reason,
                        requiredItemId.id,
                        result.value.message ?: "NotApplicable",
                        model.getSysaLorType(requiredItemId).analyticsType,
                    )
                    // The error goes to error reporting before it is passed to the view.
                    result.value.log("Failed to remove collect code")
                    view.onSysaLorRemoveError(result.value)
                }

                is Either.Success -> {
                    SysaLorAnalytics.logRemoveSysaLorSuccess(
                        requiredItemId.id,
                        model.getSysaLorType(requiredItemId).analyticsType,
                    )
                    view.onSysaLorRemoved()
                }
            }
        }
    }
}
