package app.activity.contract

import android.content.Context
import android.content.Intent

/**
 * A contract specifying that an activity can be called with an input of type [I]
 * and produce an output of type [O].
 */
abstract class ResultContract<I, O> {
    /**
     * Builds the intent that is launched when no synchronous result is available.
     */
    abstract fun createIntent(context: Context, input: I): Intent
    /**
     * The intent may be null when the launched activity returned no data.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     *  Returns a result directly without launching an activity, or `null` when the
     *  activity has to be launched.
     *
     *  By default, returns `null`.
     */
    open fun getSynchronousResult(context: Context, input: I): ContractOutput<O>? = null

    /**
     * Holds the output returned by [getSynchronousResult].
     */
    class ContractOutput<T>(val value: T)
}
