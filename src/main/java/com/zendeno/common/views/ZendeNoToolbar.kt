package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar

/**
 * Looks up its theme style through the zendeNoToolbarStyle attribute.
 */
class ZendeNoToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.zendeNoToolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr)
