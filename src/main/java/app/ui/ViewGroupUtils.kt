/*
 * Exposes a ViewGroup's children as a live mutable list and inflates layouts against it. The list
 * holds no state: size, get, add and removeAt forward to childCount, getChildAt, addView and
 * removeViewAt, and set removes then inserts at the same index.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

val ViewGroup.asChildList
    get() = object : AbstractMutableList<View>() {
        override val size
            get() = childCount

        override fun contains(element: View) =
            super.contains(element)

        override fun indexOf(element: View) =
            super.indexOf(element)

        override fun lastIndexOf(element: View) =
            super.lastIndexOf(element)

        override fun get(index: Int) =
            getChildAt(index)

        override fun add(index: Int, element: View) =
            addView(element, index)

        override fun set(index: Int, element: View) =
            replaceView(index, element)

        override fun remove(element: View) =
            super.remove(element)

        override fun removeAt(index: Int) =
            get(index).also { removeViewAt(index) }

        private fun replaceView(index: Int, view: View): View {
            // getChildAt gives null for an out-of-range index, so this throws before anything is
            // removed.
            val oldView = getChildAt(index) ?: throw IndexOutOfBoundsException("$index > $size")

            removeAt(index)
            add(index, view)

            return oldView
        }
    }

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, addToParent: Boolean = false) =
    LayoutInflater
        .from(context)
        .inflate(layoutRes, this, /* attachToRoot = */ false)
        .also { view ->
            if (addToParent) {
                // Inflating with attachToRoot false lets this parent supply layout params while
                // the caller decides whether the view is added.
                addView(view)
            }
        }
