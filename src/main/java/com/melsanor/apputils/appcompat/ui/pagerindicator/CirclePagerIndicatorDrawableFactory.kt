/*
 * Ignores the position and returns a new circle drawable on every call, so indicators never share
 * a drawable.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

/**
 * [PagerIndicatorDrawableFactory] that creates [CirclePagerIndicatorDrawable]s.
 */
object CirclePagerIndicatorDrawableFactory : PagerIndicatorDrawableFactory {

	/** @see PagerIndicatorDrawableFactory.createDrawable */
	override fun createDrawable(position: Int): PagerIndicatorDrawable {
		return CirclePagerIndicatorDrawable()
	}
}
