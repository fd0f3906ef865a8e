/*
 * Stand-in for androidx.compose.ui:ui-viewbinding (AndroidViewBinding), which the Maven mirror does
 * not serve. Same package and call shape as the library: the binding's factory inflates the layout,
 * AndroidView hosts its root view, and update runs on the binding after every recomposition.
 */
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

/**
 * Shows the layout of a view binding in Compose. [factory] is the binding's generated `inflate`
 * (for example `MapContainerBinding::inflate`); it is called once, with attachToParent false.
 */
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    val holder = remember { BindingHolder<T>() }
    AndroidView(
        factory = { context ->
            // The inflater needs a parent for the root's layout params; the root is not attached to it.
            val binding = factory(LayoutInflater.from(context), FrameLayout(context), false)
            holder.binding = binding
            binding.root
        },
        modifier = modifier,
        update = { holder.binding?.update() },
    )
}

private class BindingHolder<T : ViewBinding> {
    var binding: T? = null
}
