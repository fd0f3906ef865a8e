/*
 * Resolves the CreationExtras used when a view model is created, trying three sources in order
 * until one gives a non-null value.
 */
package app.pickup.handlers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> Any?)?,
    private val viewModelLazy: Lazy<*>,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // A null producer or a null result falls through to the owner's default extras, and an
        // owner without a default factory yields CreationExtras.Empty.
        return extrasProducer?.invoke() as CreationExtras?
            ?: (viewModelLazy.value as ViewModelStoreOwner)
                .let { owner -> if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else null }
                ?: CreationExtras.Empty
    }
}
