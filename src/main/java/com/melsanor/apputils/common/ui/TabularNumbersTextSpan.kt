package com.melsanor.apputils.common.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.jvm.internal.Ref

/**
 * Causes digits 0 through 9 within the specified text range to always have equal advance width. Useful when some
 * digits have constantly changing values while other parts of the text is meant to remain static, which should not
 * affect the on-screen position of the affected digits.
 *
 * **Note:** This class does not implement [android.text.ParcelableSpan]; the instance can thus not be persisted across
 * activity recreation.
 */
open class TabularNumbersTextSpan : ReplacementSpan() {

	/**
	 * Reused one-char buffer so measuring each digit allocates nothing.
	 */
	private val digits = charArrayOf('0')
	/**
	 * Runs are computed in getSize and replayed by draw, so draw relies on getSize having run for
	 * the same text range.
	 */
	private val runs = ArrayList<Run>()

	protected open fun Char.isTabular() = this in '0'..'9'

	protected open fun Paint.measureDigitWidth(): Float {
		var width = 0f
		for (digit in '0'..'9') {
			digits[0] = digit
			width = Math.max(width, measureText(digits, 0, 1))
		}
		return width
	}

	override fun getSize(
			paint: Paint,
			text: CharSequence,
			start: Int,
			end: Int,
			fm: Paint.FontMetricsInt?
	): Int {
		// Every digit gets the widest digit's advance, so changing values never shift the text
		// after them.
		val tabularWidth = paint.measureDigitWidth()
		val runsIndex = Ref.IntRef()
		val textProgress = Ref.IntRef().also { it.element = start } // Last index processed so far
		fun addRange(
				start: Int,
				end: Int,
				textWidth: Float = paint.measureText(text, start, end),
				advance: Float = textWidth
		): Float {
			if (start >= end) return 0f
			// Existing Run objects are reused by position to avoid allocating on each layout pass.
			val run = runs.getOrNull(runsIndex.element++) ?: Run().also { runs += it }
			run.text = text
			run.start = start
			run.end = end
			run.textWidth = textWidth
			run.advance = advance
			textProgress.element = end
			return advance
		}
		var width = 0f
		for (i in start until end) {
			if (text[i].isTabular()) {
				// Flushes the non-digit text between the last run and this digit before the digit
				// itself.
				width += addRange(textProgress.element, i)
				width += addRange(i, i + 1, advance = tabularWidth)
			}
		}
		width += addRange(textProgress.element, end)
		// Drops leftover runs from a longer earlier measurement so draw does not paint stale text.
		if (runsIndex.element < runs.size) runs.subList(runsIndex.element, runs.size).clear()
		if (fm != null) {
			val fontMetricsInt = paint.fontMetricsInt
			fm.top = fontMetricsInt.top
			// Ascent is set to top so tall glyphs are not clipped.
			fm.ascent = fontMetricsInt.top
			fm.descent = fontMetricsInt.descent
			fm.bottom = fontMetricsInt.bottom
		}
		return (width + 0.5f).toInt() // Round to the nearest pixel
	}

	override fun draw(
			canvas: Canvas,
			text: CharSequence,
			start: Int,
			end: Int,
			x: Float,
			top: Int,
			y: Int,
			bottom: Int,
			paint: Paint
	) {
		var left = x
		for (i in runs.indices) {
			val run = runs[i]
			// Centers each glyph in its advance; for non-digit runs advance equals width, so the
			// offset is zero.
			canvas.drawText(run.text, run.start, run.end, left + (run.advance - run.textWidth) / 2f, y.toFloat(), paint)
			left += run.advance
		}
	}

	private class Run {
		var text = "" as CharSequence
		var start = 0
		var end = 0
		var textWidth = 0f
		var advance = 0f
	}

}
