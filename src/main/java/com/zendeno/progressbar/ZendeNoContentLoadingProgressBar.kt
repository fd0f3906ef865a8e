package com.zendeno.progressbar

import android.content.Context
import android.util.AttributeSet
import progressbar.DelayedProgressView

/**
Animated progress bar that has a delay.
 */
public class ZendeNoContentLoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : DelayedProgressView(context, attrs, defStyleAttr, defStyleRes)
