/*
 * A single shared SingleEdgeInsetsListener instance, built with the argument false.
 */
package com.melsanor.apputils.appcompat.ui

object BottomEdgeInsetsListener : SingleEdgeInsetsListener(false)
