/*
 * Gives an Activity a launcher that starts the contract's intent with plain startActivity instead
 * of going through an activity result registry, so no result ever comes back. The lambda overload
 * passes its contract factory through lazyContract and hands the result to the contract overload.
 * Nothing is registered, so unregister has nothing to undo.
 */
package com.melsanor.apputils.activity

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import com.melsanor.apputils.activity.contract.lazyContract

fun <I, O> Activity.registerForActivityResult(
    contract: () -> ActivityResultContract<I, O>,
): ActivityResultLauncher<I> {
    return registerForActivityResult(contract.lazyContract())
}

fun <I> Activity.registerForActivityResult(
    contract: ActivityResultContract<I, *>
): ActivityResultLauncher<I> {
    val activity = this
    val resultContract = contract
    return object : ActivityResultLauncher<I>() {
        override fun launch(input: I, options: ActivityOptionsCompat?) {
            val intent = resultContract.createIntent(activity, input)
            // Null options pass a null Bundle, which starts the activity with default options.
            activity.startActivity(intent, options?.toBundle())
        }

        override fun unregister() = Unit

        override fun getContract(): ActivityResultContract<I, *> {
            return resultContract
        }
    }
}
