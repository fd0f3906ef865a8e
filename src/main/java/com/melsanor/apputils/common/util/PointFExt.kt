/*
 * Geometry helpers between two points, measured from the receiver toward other: axis offsets,
 * straight-line distance, the angle in radians from atan2, and the midpoint coordinates.
 */
package com.melsanor.apputils.common.util

import android.graphics.PointF
import kotlin.math.atan2
import kotlin.math.hypot

fun PointF.angle(other: PointF): Float = atan2(distanceY(other), distanceX(other))

fun PointF.distance(other: PointF): Float = hypot(distanceX(other), distanceY(other))

fun PointF.distanceX(other: PointF): Float = other.x - x

fun PointF.distanceY(other: PointF): Float = other.y - y

fun PointF.focalX(other: PointF): Float = (x + other.x) / 2f

fun PointF.focalY(other: PointF): Float = (y + other.y) / 2f
