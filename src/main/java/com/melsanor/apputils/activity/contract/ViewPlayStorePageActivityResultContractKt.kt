@file:JvmName("ViewPlayStorePageActivityResultContractKt")

package com.melsanor.apputils.activity.contract

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract

/**
 * Returns a contract that opens the current application's page at the Play Store app
 */
fun ViewPlayStorePageActivityResultContract.withCurrentApplicationId(): ActivityResultContract<*, *> = mapInput { context: Context, _: Nothing? -> context.packageName }
