/*
 * Calls the wrapped provider on every invoke and casts the result, which throws if it is null or
 * not a ViewModelStoreOwner.
 */
package app.pickup.handlers

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val provider: () -> Any?,
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
