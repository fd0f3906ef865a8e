/*
 * Registers permission-request launchers on any ActivityResultCaller with the permissions fixed at
 * registration. Callers launch with no input and get the outcome through the callback. The
 * Collection overload copies to an array and delegates to the array overload. The lambda overload
 * passes its contract factory through lazyContract before registering with the callback.
 */
package com.melsanor.apputils.activity

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.melsanor.apputils.activity.contract.lazyContract
import com.melsanor.apputils.activity.contract.withInput

fun ActivityResultCaller.multiplePermissionRequest(
    permissions: Array<String>,
    callback: (Map<String, Boolean>) -> Unit,
): ActivityResultLauncher<Void?> {
    // An empty array fails here with IllegalArgumentException at registration rather than at
    // launch; the Collection overload goes through the same check.
    require(permissions.isNotEmpty())

    // withInput binds this array, so launch ignores its Void? argument and always asks for the
    // same permissions; the callback gets a map from permission name to granted.
    return registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        callback,
    ).withInput(permissions)
}

fun ActivityResultCaller.multiplePermissionRequest(
    permissions: Collection<String>,
    callback: (Map<String, Boolean>) -> Unit,
): ActivityResultLauncher<Void?> {
    return multiplePermissionRequest(permissions.toTypedArray(), callback)
}

fun ActivityResultCaller.permissionRequest(
    permission: String,
    callback: (Boolean) -> Unit,
): ActivityResultLauncher<Void?> {
    return registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        callback,
    ).withInput(permission)
}

fun <I, O> ActivityResultCaller.registerForActivityResult(
    contract: () -> ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>,
): ActivityResultLauncher<I> {
    return registerForActivityResult(contract.lazyContract(), callback)
}
