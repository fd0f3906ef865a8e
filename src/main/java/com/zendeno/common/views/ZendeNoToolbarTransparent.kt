/*
 * A MaterialToolbar whose default style comes from the zendeNoToolbarTransparentStyle theme
 * attribute.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar

class ZendeNoToolbarTransparent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.zendeNoToolbarTransparentStyle
) : MaterialToolbar(context, attrs, defStyleAttr)
