/*
 * Turns an angle index into a frame on a 19-column sprite sheet and shows it by translating the
 * ImageView's image matrix. showRotation and applyRotation do the same work and both record the
 * index.
 */
package com.zendeno.tracking.details.fragment.livetracking.truck3D

import android.graphics.Matrix
import android.graphics.Point
import android.widget.ImageView

class TruckSpriteRotation(private val frameSize: Point) {
    private var currentIndex: Int = 0

    // The sprite sheet holds 19 frames per row; index 359 maps back to the first frame
    private fun spriteOffset(index: Int): Point {
        // For example, index 40 gives row 2 and column 2, so the offset is two frame widths and
        // two frame heights.
        val (row, col) = if (index == 359) Pair(0, 0)
        else Pair(index / 19, index % 19)
        return Point(col * frameSize.x, row * frameSize.y)
    }

    fun showRotation(imageView: ImageView, index: Int) {
        spriteOffset(index).apply {
            currentIndex = index
            with(Matrix()) {
                // The negative offset moves the chosen frame to the view's top-left corner.
                setTranslate(-x.toFloat(), -y.toFloat())
                imageView.imageMatrix = this
            }
        }
    }

    fun applyRotation(imageView: ImageView, index: Int) {
        spriteOffset(index).run {
            currentIndex = index
            with(Matrix()) {
                setTranslate(-x.toFloat(), -y.toFloat())
                imageView.imageMatrix = this
            }

        }
    }
}
