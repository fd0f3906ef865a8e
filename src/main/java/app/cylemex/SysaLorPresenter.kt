/*
 * Presenter for one item whose id must be stored with setItemId before any operation is called.
 * Each operation launches a coroutine that looks up the item's collect location type through the
 * SysaLorRepository model and sends an analytics event tagged with it. loadStatus, refreshStatus
 * and reloadCollectCodes only log. removeSysaLor deletes through loadPickupCode. On Failure it
 * classifies, logs, reports and shows the error. On Success it logs and tells the view the code
 * was removed.
 */
package app.cylemex

import app.analytics2.BankIdCollectAnalytics
import app.sysalor.toServicePointType
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import com.zendeno.sysalor.api.SysaLorErrorMapper
import com.zendeno.sysalor.api.DeleteSysaLorError
import com.zendeno.data.ItemId
import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.getAttachedScope
import presenter.getStartedScope

class SysaLorPresenter(
    model: SysaLorRepository
) : Presenter(model), SysaLorPermissionPresenter {

    /**
     * Null until setItemId runs, so an operation called before that fails inside its coroutine
     * when requireItemId reads this.
     */
    private var itemId: String? = null

    /**
     * Wraps the raw id with ItemId.create and returns its id; requireNotNull throws
     * IllegalArgumentException when no id has been set.
     */
    private fun requireItemId(): String {
        return requireNotNull(itemId?.let { ItemId.create(it) }).id
    }

    override fun setItemId(itemId: String) {
        this.itemId = itemId

    }

    override fun loadStatus() {
        getAttachedScope().launch {
            val itemIdValue = requireItemId()
            val repository = model as SysaLorRepository
            val lookupItemId = requireItemId()

            // The lookup suspends, so the analytics event below is sent only after it returns and
            // toServicePointType has mapped the result.
            val locationType = repository.loadSysaLor(lookupItemId)

            BankIdCollectAnalytics.logCreateFailureNotInstalled(
                itemIdValue,
                true,
                toServicePointType(locationType)
            )
        }
    }

    override fun refreshStatus() {
        getAttachedScope().launch {
            val itemIdValue = requireItemId()
            val repository = model as SysaLorRepository
            val lookupItemId = requireItemId()

            val locationType = repository.loadSysaLor(lookupItemId)
            BankIdCollectAnalytics.logRemove(
                itemIdValue,
                toServicePointType(locationType)
            )
        }
    }

    override fun reloadCollectCodes() {
        getAttachedScope().launch {
            val itemIdValue = requireItemId()
            val repository = model as SysaLorRepository
            val lookupItemId = requireItemId()

            val locationType = repository.loadSysaLor(lookupItemId)

            BankIdCollectAnalytics.logRecreate(
                itemIdValue,
                toServicePointType(locationType)
            )
        }

        // This runs on the calling thread as soon as launch returns, so it does not wait for the
        // lookup or the recreate event.
        BankIdCollectAnalytics.setRecreateText(true)
    }

    override fun removeSysaLor() {
        // Unlike the other operations, this one runs in the started scope rather than the attached
        // scope.
        getStartedScope().launch {
            val result = (model as SysaLorRepository).loadPickupCode(requireItemId())

            when (result) {
                is ApiResult.Failure -> {
                    // A failure carrying any error type other than DeleteSysaLorError throws
                    // ClassCastException here.
                    val e = result.error as DeleteSysaLorError
                    // Retryable errors are logged as NoConnection and all others as Error.
                    val failureReason = if (SysaLorErrorMapper.isRetryable(e)) {
                        BankIdCollectAnalytics.FailureReason.NoConnection
                    } else {
                        BankIdCollectAnalytics.FailureReason.Error
                    }

                    // The id is read again after loadPickupCode has resumed, so a setItemId call
                    // made during the delete changes which id is logged.
                    val itemIdValue = requireItemId()
                    val message = e.message ?: "NotApplicable"

                    val repository = model as SysaLorRepository

                    val lookupItemId = requireItemId()

                        val locationType = repository.loadSysaLor(lookupItemId)
                        BankIdCollectAnalytics.logRemoveFailure(
                            failureReason,
                            itemIdValue,
                            message,
                            toServicePointType(locationType)
                        )

                        // The error is reported and shown only after the location lookup and the
                        // failure event have finished.
                        ErrorUtils.reportError(e, "Failed to remove collect code")
                        (getView() as LocationType).showRemoveError(e)

                }
                is ApiResult.Success -> {

                    val itemIdValue = requireItemId()
                    val repository = model as SysaLorRepository
                    val lookupItemId = requireItemId()

                    // The view is notified of the removal only after this lookup and the success
                    // event complete.
                    val locationType = repository.loadSysaLor(lookupItemId)
                    BankIdCollectAnalytics.logRemoveSuccess(itemIdValue, toServicePointType(locationType))
                    (getView() as LocationType).onSysaLorRemoved()

                }
            }
        }
    }
}
