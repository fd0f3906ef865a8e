/*
 * Returns the activity's ViewModelStore on every call, wrapped as a function object.
 */
package com.zendeno.tracking.returncode

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ReturnCodeStoreLambda(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
