/*
 * Declares the intent extra key used to pass an analytics screen-view value.
 */
package com.zendeno.terms.ui

const val EXTRA_ANALYTICS_SCREEN_VIEW = "extra_analytics_screen_view"
