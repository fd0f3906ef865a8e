package app.pickup.handlers

import androidx.fragment.app.s0_2
import androidx.lifecycle.ViewModelStore

class FragmentViewModelProvider(
    private val viewModelLazy: Lazy<*>,
) : Function0<ViewModelStore> {

    /**
     * The store is looked up each time this is invoked.
     */
    override fun invoke(): ViewModelStore = s0_2.a(viewModelLazy).viewModelStore
}
