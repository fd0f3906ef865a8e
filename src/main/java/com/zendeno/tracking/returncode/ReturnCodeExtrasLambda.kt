package com.zendeno.tracking.returncode

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ReturnCodeExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    // Falls back to the activity's default extras when no producer is given or it yields nothing
    override fun invoke(): CreationExtras {
        // The producer's result wins. The activity's default extras are used only when no producer
        // was passed in.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
