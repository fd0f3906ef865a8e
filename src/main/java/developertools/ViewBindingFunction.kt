/*
 * Wraps FragmentIamTestBinding.bind as a reusable (View) -> binding function object.
 */
package developertools

import android.view.View
import databinding.FragmentIamTestBinding

internal object ViewBindingFunction : (View) -> FragmentIamTestBinding {
    override fun invoke(view: View): FragmentIamTestBinding {
        return FragmentIamTestBinding.bind(view)
    }
}
