/*
 * A NavBarButton that differs only in its default style resource,
 * Widget_ZendeNo_NavBarButton_Modal.
 */
package com.zendeno.common.views

import android.content.Context
import android.util.AttributeSet

class NavBarButtonModal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = StyleResourceIds.Widget_ZendeNo_NavBarButton_Modal
) : NavBarButton(context, attrs, defStyleAttr, defStyleRes)
