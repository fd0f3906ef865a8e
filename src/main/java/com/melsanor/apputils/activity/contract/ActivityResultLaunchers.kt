package com.melsanor.apputils.activity.contract

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

fun ActivityResultLauncher<Void?>.launch(options: ActivityOptionsCompat? = null) {
    // Only valid for Void? launchers, where null is the sole input.
    launch(input = null, options)
}

/**
 * Creates a new [ActivityResultLauncher] that transforms the input type from [I2] to [I1]. The
 * semantics are essentially the reverse of [ActivityResultContract.mapInput], i.e. it converts
 * the input before passing it on to the [ActivityResultLauncher] that the function was called on.
 *
 * The use case for this is when you don't want to provide the input directly to the launcher:
 *
 * ```
 * val launcher = registerForActivityResult(contract) { ... }
 *
 * // You can give the launcher the input that it actually expects:
 * launcher.launch("input")
 *
 * // Or you can provide some other input, but convert it to the proper input type before
 * // passing it on to the launcher:
 * inputLauncher = launcher.mapInput { input: Int -> "input$input" }
 * inputLauncher.launch(1) // Translates to launcher.launch("input1")
 * inputLauncher.launch(2) // Translates to launcher.launch("input2")
 * ```
 */
fun <I1 : Any?, I2 : Any?> ActivityResultLauncher<I1>.mapInput(mapper: (I2) -> I1): ActivityResultLauncher<I2> {
    return object : ActivityResultLauncher<I2>() {
        /**
         * Both launch overloads are overridden so each maps the input and forwards to the matching
         * overload of the wrapped launcher.
         */
        override fun launch(input: I2) {
            this@mapInput.launch(mapper(input))
        }

        override fun launch(input: I2, options: ActivityOptionsCompat?) {
            this@mapInput.launch(mapper(input), options)
        }

        override val contract: ActivityResultContract<I2, *>
            get() {
                // Builds a new mapped contract on each call, not one shared instance.
                return this@mapInput.contract.mapInput { _, input: I2 -> mapper(input) }
            }

        override fun unregister() {
            // Unregistering the wrapper unregisters the wrapped launcher, which also affects any
            // other wrappers around it.
            this@mapInput.unregister()
        }
    }
}

/**
 * Creates a new [ActivityResultLauncher] that supplies its input using the specified [input]
 * function when launched.
 */
fun <I : Any?> ActivityResultLauncher<I>.provideInput(input: () -> I): ActivityResultLauncher<Void?> {
    // The input function is called anew on every launch, so it can return current state.
    return mapInput { _: Void? -> input() }
}

/**
 * Creates a new [ActivityResultLauncher] that uses the specified [input] on each launch, regardless
 * of what is passed to the returned launcher.
 *
 * @see [ActivityResultContract.withInput]
 */
fun <I : Any?> ActivityResultLauncher<I>.withInput(input: I): ActivityResultLauncher<Void?> {
    // Unlike provideInput, the value is captured once when this is called.
    return mapInput { _: Void? -> input }
}
