/*
 * Returns the activity's default ViewModelProvider.Factory as a function object, freshly each time
 * it is invoked.
 */
package com.zendeno.tracking.returncode

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ReturnCodeFactoryLambda(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
