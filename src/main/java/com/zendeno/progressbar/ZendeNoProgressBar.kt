package com.zendeno.progressbar

import android.content.Context
import android.util.AttributeSet
import progressbar.ProgressBarBase

/**
Animated progress bar in the app's progress bar style.

This [android.widget.ProgressBar] will instantly show up when triggered. if you want the view to be shown after a
delay, use [ZendeNoContentLoadingProgressBar] instead.

Please set

`indeterminate="true"`
to make this [android.widget.ProgressBar] always animating.
 */
public class ZendeNoProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ProgressBarBase(context, attrs, defStyleAttr, defStyleRes)
