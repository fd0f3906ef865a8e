/*
 * An ImageView whose default style resource is ZendeNoMapsCurrentLocationButton. @JvmOverloads
 * supplies the constructors that layout inflation calls, so instances inflated from XML get this
 * style unless another one is given.
 */
package com.zendeno.mapviews.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.zendeno.mapviews.R.style as MapWidgetIds

@SuppressLint("AppCompatCustomView")
class MapCurrentLocationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = MapWidgetIds.ZendeNoMapsCurrentLocationButton,
) : ImageView(context, attrs, defStyleAttr, defStyleRes)
