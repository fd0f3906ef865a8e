/*
 * Returns the ViewModelStore of the owner held in the lazy, which initializes that lazy on the
 * first call.
 */
package app.pickup.handlers

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

class FragmentViewModelProvider(
    private val viewModelLazy: Lazy<*>,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
}
