package com.melsanor.apputils.appcompat.ui.pagerindicator

import androidx.annotation.IntRange

/**
 * A strategy class determining the appearance of a page position within a pager indicator.
 * 
 * Post-processing effects such as colors and size are handled internally.
 */
fun interface PagerIndicatorDrawableFactory {
	/** @return a [PagerIndicatorDrawable] for the given position on a page strip. */
	fun createDrawable(@IntRange(from = 0) position: Int): PagerIndicatorDrawable
}
