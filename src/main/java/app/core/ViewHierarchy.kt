package app.core

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button

/**
 * Set-up of custom views built as a layout around their content (e.g. a button made of a frame
 * holding a text view), so that the whole view acts as one control.
 */
object ViewHierarchy {
    /**
     * The children are drawn as part of the group: they may draw over the padding (e.g. a
     * translated or rotating icon) and take the pressed/focused state only from the group.
     */
    fun configureGroup(group: ViewGroup) {
        group.clipChildren = false
        group.clipToPadding = false
        group.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * Accessibility services read [view] as a button rather than as a plain layout.
     */
    fun configureView(view: View) {
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
            }
        }
    }
}
