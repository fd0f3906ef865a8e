package com.melsanor.apputils.activity.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Enables creating [ActivityResultContract]-instances lazily within a lambda, only created when first used.
 * This includes calls to [ActivityResultContract.getSynchronousResult], which means it is perfectly ok for a
 * lazily created contract to return a value from its getSynchronousResult()-implementation.
 */
public fun <I, O> (() -> ActivityResultContract<I, O>).lazyContract(): ActivityResultContract<I, O> = object : ActivityResultContract<I, O>() {
	// The factory runs on first use of any override; PUBLICATION may call it more than once across
	// threads but only one result is kept.
	private val contractLazy = lazy(LazyThreadSafetyMode.PUBLICATION, this@lazyContract)

	private val contract: ActivityResultContract<I, O> get() = contractLazy.value

	override fun createIntent(
		context: Context,
		input: I,
	): Intent = contract.createIntent(
		context,
		input,
	)

	// Delegating here keeps a lazily created contract's synchronous result, which the base default
	// would drop.
	override fun getSynchronousResult(
		context: Context,
		input: I,
	): SynchronousResult<O>? = contract.getSynchronousResult(
		context,
		input,
	)

	override fun parseResult(
		resultCode: Int,
		intent: Intent?,
	): O = contract.parseResult(
		resultCode,
		intent,
	)
}
