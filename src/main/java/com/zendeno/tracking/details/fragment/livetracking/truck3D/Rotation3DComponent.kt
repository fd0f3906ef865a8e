/*
 * Shows one frame of a sprite sheet in an ImageView by shifting its image matrix so that the cell
 * for a degree sits at the view's origin.
 */
package com.zendeno.tracking.details.fragment.livetracking.truck3D

import android.graphics.Matrix
import android.graphics.Point
import android.widget.ImageView

internal const val SizeOfImage = 19

internal class Rotation3DComponent(private val frameSize: Point) {
    private var currentDegree = 0

    // The sprite sheet is a SizeOfImage x SizeOfImage grid with one frame per degree
    private fun spriteOffset(degree: Int): Point {
        // For example, degree 45 gives row 2 and column 7, so the sheet shifts by 7 frame widths
        // and 2 frame heights; 359 takes the top-left cell.
        val (row, column) = when (degree) {
            359 -> Pair(0, 0)
            else -> Pair(degree / SizeOfImage, degree % SizeOfImage)
        }
        return Point(column * frameSize.x, row * frameSize.y)
    }

    fun jumpToAngle(imageView: ImageView, degree: Int) {
        val point = spriteOffset(degree)
        currentDegree = degree
        val matrix = Matrix()
        matrix.setTranslate(-point.x.toFloat(), -point.y.toFloat())
        imageView.imageMatrix = matrix
    }

    fun rotateAngle(imageView: ImageView, degree: Int) {
        val point = spriteOffset(degree)
        currentDegree = degree
        val matrix = Matrix()
        matrix.setTranslate(-point.x.toFloat(), -point.y.toFloat())
        imageView.imageMatrix = matrix
    }
}
