package com.melsanor.apputils.activity.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The provider receives the Context at intent creation, so the intent can be built without a
 * Context at registration time.
 */
fun ActivityResultContract(provider: (Context) -> Intent): ActivityResultContract<Void?, ActivityResult> {
    val contract = ActivityResultContracts.StartActivityForResult()
    return contract.mapInput { context, _: Void? -> provider(context) }
}

fun Context.startActivity(
    contract: ActivityResultContract<Any?, *>,
    options: Bundle? = null,
) = startActivity(contract, null, options)

fun <I : Any?> Context.startActivity(
    contract: ActivityResultContract<I, *>,
    input: I,
    options: Bundle? = null,
) {
    // Builds the intent without a result launcher, so any result the contract would parse is
    // dropped.
    val intent = contract.createIntent(this, input)
    startActivity(intent, options)
}

fun <I> ActivityResultContract(provider: (Context, I) -> Intent): ActivityResultContract<I, ActivityResult> {
    val contract = ActivityResultContracts.StartActivityForResult()
    return contract.mapInput(provider)
}

fun <I, O> ActivityResultContract<I, O>.addFlags(flags: Int): ActivityResultContract<I, O> {
    // addFlags mutates the intent in place after the wrapped contract creates it, so the flags are
    // added to every intent it creates.
    return onIntent { _, intent -> intent.addFlags(flags) }
}

fun ActivityResultContract<Any?, *>.createIntent(context: Context): Intent {
    return createIntent(context, null)
}

/**
 * Unlike map, the mapper returns a whole SynchronousResult, and it is returned as is.
 */
fun <I, O, S : ActivityResultContract.SynchronousResult<O>> ActivityResultContract.SynchronousResult<I>.flatMap(
    mapper: (I) -> S,
): S {
    return mapper(value)
}

fun <I, O> ActivityResultContract.SynchronousResult<I>.map(
    mapper: (I) -> O,
): ActivityResultContract.SynchronousResult<O> {
    return ActivityResultContract.SynchronousResult(mapper(value))
}

/**
 * Creates a new [ActivityResultContract] that transforms the input type to the type of this
 * contract.
 */
fun <I1, I2, O> ActivityResultContract<I1, O>.mapInput(mapper: (Context, I2) -> I1): ActivityResultContract<I2, O> {
    val wrappedContract = this
    return object : ActivityResultContract<I2, O>() {
        /**
         * The mapper runs once per call, separately for createIntent and getSynchronousResult, so
         * it should be cheap and free of side effects.
         */
        override fun createIntent(context: Context, input: I2): Intent {
            return wrappedContract.createIntent(
                context = context,
                input = mapper(context, input),
            )
        }

        override fun getSynchronousResult(context: Context, input: I2): SynchronousResult<O>? {
            return wrappedContract.getSynchronousResult(
                context = context,
                input = mapper(context, input),
            )
        }

        /**
         * Result parsing is unaffected because only the input type changes.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): O {
            return wrappedContract.parseResult(resultCode, intent)
        }
    }
}

@Suppress("DEPRECATION")
fun <I, O1, O2> ActivityResultContract<I, O1>.mapResult(
    mapper: (O1) -> O2,
): ActivityResultContract<I, O2> {
    val wrappedContract = this
    return object : ActivityResultContract<I, O2>() {
        override fun createIntent(context: Context, input: I): Intent {
            return wrappedContract.createIntent(context, input)
        }

        /**
         * A null synchronous result stays null, so the mapper only runs when there is a value.
         */
        override fun getSynchronousResult(context: Context, input: I): SynchronousResult<O2>? {
            return wrappedContract.getSynchronousResult(context, input)
                ?.map(mapper)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): O2 {
            return mapper(wrappedContract.parseResult(resultCode, intent))
        }
    }
}

fun <I, O> ActivityResultContract<I, O>.onIntent(onIntent: (Context, Intent) -> Unit): ActivityResultContract<I, O> {
    val wrappedContract = this
    return object : ActivityResultContract<I, O>() {
        override fun createIntent(context: Context, input: I): Intent {
            val intent = wrappedContract.createIntent(context, input)
            // The callback sees the intent before it is returned, so changes to it reach the
            // launched activity.
            onIntent(context, intent)
            return intent
        }

        override fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
            return wrappedContract.getSynchronousResult(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): O {
            return wrappedContract.parseResult(resultCode, intent)
        }
    }
}

/**
 * Creates a new [ActivityResultContract] that provides its input from the specified [input]
 * function. This can be a good idea if you want to launch the contract from multiple call sites and
 * the input is the same for all of them.
 */
fun <I, O> ActivityResultContract<I, O>.provideInput(input: (Context) -> I): ActivityResultContract<Void?, O> {
    return mapInput { context, _: Void? -> input(context) }
}

/**
 * Creates a new [ActivityResultContract] like the receiver but with the specified [input]. This can
 * be a good idea if you want to launch the contract from multiple call sites and the input is the
 * same for all of them.
 *
 * @see ActivityResultLauncher.withInput in this package, which is a similar but more generic
 * approach.
 */
fun <I : Any?, O> ActivityResultContract<I, O>.withInput(input: I): ActivityResultContract<Void?, O> {
    // The same input object is reused for every launch, and the Void? input passed in is ignored.
    return mapInput { _, _: Void? -> input }
}

/**
 * Creates a new [ActivityResultContract] that ignores any result.
 */
fun <I> ActivityResultContract<I, *>.withoutResult(): ActivityResultContract<I, Nothing> {
    // The mapper always throws, so this contract must never deliver a result: a synchronous result
    // or parsed result would raise UnsupportedOperationException.
    return mapResult(NoResultContract)
}
