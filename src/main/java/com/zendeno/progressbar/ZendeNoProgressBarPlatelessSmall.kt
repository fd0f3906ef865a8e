package com.zendeno.progressbar

import android.content.Context
import android.util.AttributeSet
import progressbar.PlatelessSmallProgressBarBase

/**
Animated star progress bar with semantic visual design similarily to [ZendeNoProgressBar]
but adjusted spacing for small placement.

This [android.widget.ProgressBar] will instantly show up when triggered. if you want the view to be shown after a
delay, use [ZendeNoContentLoadingProgressBar] instead.

Please set

`indeterminate="true"`
to make this [android.widget.ProgressBar] always animating.
 */
public class ZendeNoProgressBarPlatelessSmall @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : PlatelessSmallProgressBarBase(context, attrs, defStyleAttr, defStyleRes)
