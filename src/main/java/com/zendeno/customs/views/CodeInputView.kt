/*
 * Collects a fixed-length numeric code one digit per cell and shows each cell as a digit, a
 * blinking cursor or a placeholder dot. Soft-keyboard input arrives through CodeInputConnection
 * and hardware keys through the key listener. Both feed appendDigits or deleteLastDigit, which
 * edit the shared text, rebuild every cell in refreshCells and then fire the text-changed
 * callback. The init block must add the cells before the dot, cursor and digit lists are
 * collected, because those lists are indexed by child position. Done on the keyboard runs the
 * submit callback and hides the keyboard.
 */
package com.zendeno.customs.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.math.min
import nh.AppDrawableIds
import nh.AppLayoutIds
import nh.AppStyleableIds
import nh.AppViewIds
import ui.runAndRecycle
import y6.children
import y6.destroy
import y6.dpToPx
import y6.hideKeyboard
import y6.showKeyboard

/**
 * A text input view featuring multiple cells, where each one represents only one digit.
 */
@SuppressLint("Recycle")
class CodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Width in pixels, used both as the end margin between cells and as the width of the drawn
     * divider, so layout gaps and drawn lines match.
     */
    private val dividerWidth = context.resources.dpToPx(1f)
    private val maxCellWidth: Int
    private val dividerPaint = Paint()
        .apply {
            color = Color.BLACK
            // An alpha of 13 out of 255 gives a very faint black divider.
            alpha = 13
        }

    /**
     * No-op defaults let the callbacks be invoked safely before setCallbacks is called.
     */
    private var onSubmit: () -> Unit = NoOpSubmitAction
    private var onTextChanged: () -> Unit = NoOpTextChangedAction

    /**
     * Holds only digits, never more than childCount of them; cell i shows text[i].
     */
    private var text: String = ""

    private var blinkAnimator: ValueAnimator? = null

    private val digitViews: List<TextView>
    private val dotViews: List<View>
    private val cursorViews: List<View>

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        background = ContextCompat.getDrawable(context, AppDrawableIds.bg_code_input_view)

        // The digit count can only come from XML attributes, so creating the view without
        // attributes throws here.
        requireNotNull(attrs) { "Attributes must not be null" }

        val (digitsCount, maxCellWidth) = context
            .obtainStyledAttributes(attrs, AppStyleableIds.CodeInputView, 0, 0)
            .runAndRecycle(DigitsAttributesReader)

        this.maxCellWidth = maxCellWidth

        // Each cell has zero width and weight 1, so all cells share the width equally; the last
        // cell gets no end margin, leaving digitsCount - 1 gaps.
        repeat(digitsCount) { i ->
            val cellView = inflate(context, AppLayoutIds.layout_code_input_view_digit, null) as FrameLayout

            cellView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                .apply {
                    marginEnd = if (i == digitsCount - 1) 0 else dividerWidth
                }

            addView(cellView)
        }

        setOnKeyListener { v, keyCode, event -> handleKeyEvent(this, v, keyCode, event) }

        setOnFocusChangeListener(::showKeyboardOnFocus)
        setOnClickListener(::focusAndShowKeyboard)

        // These run after the cells are added, so each list has one entry per cell, in cell order.
        dotViews = children.map { it.findViewById(AppViewIds.dot) }
        cursorViews = children.map { it.findViewById(AppViewIds.cursor) }
        digitViews = children.map { it.findViewById(AppViewIds.digit) }

        refreshCells()
    }

    /**
     * Requests a numeric keyboard with a Done action; the returned connection routes IME edits
     * into this view.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        return CodeInputConnection(this)
    }

    /**
     * Stops the cursor blink and clears the reference so refreshCells starts a fresh animator.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        blinkAnimator?.destroy()
        blinkAnimator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A divider is drawn right of every cell except the last, inside the gap left by the cell
        // margin.
        children.forEachIndexed { i, view ->
            if (i != childCount - 1) {
                canvas.drawRect(
                    (view.right + 1).toFloat(),
                    0f,
                    (view.right + 1 + dividerWidth).toFloat(),
                    height.toFloat(),
                    dividerPaint,
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val numberOfDigits = childCount
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val fullDividerWidth = dividerWidth * (numberOfDigits - 1)
        // The width left after dividers is turned into a per-cell width, capped at maxCellWidth,
        // then scaled back up with the dividers added. Example: 4 cells, 3px dividers, cap 100 and
        // a larger per-cell result give 100 * 4 + 9 = 409.
        val newWidth = min((maxWidth - fullDividerWidth) / d60.a_2.c(numberOfDigits), maxCellWidth) * numberOfDigits + fullDividerWidth

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                newWidth,
                MeasureSpec.EXACTLY,
            ),
            heightMeasureSpec,
        )

        // Keeps the computed width while taking the height that super measured.
        setMeasuredDimension(newWidth, measuredHeight)
    }

    /**
     * Sets the text change and submit callbacks.
     */
    fun setCallbacks(
        onTextChanged: () -> Unit,
        onSubmit: () -> Unit,
    ) {
        this.onTextChanged = onTextChanged
        this.onSubmit = onSubmit
    }

    /**
     * Example: childCount 6, text "1234" and input "567" give "1234567".take(6) = "123456". Cells
     * are refreshed and the callback fires even when the input was ignored.
     */
    private fun appendDigits(input: String) {
        // Input is ignored once every cell is filled.
        if (text.length < childCount) {
            // A multi-digit commit is cut to the cells still empty, so text never grows longer
            // than childCount.
            text = (text + input).take(childCount)
        }

        refreshCells()
        notifyTextChanged()
    }

    /**
     * On empty text this leaves the text empty, but the callback still fires.
     */
    private fun deleteLastDigit() {
        text = text.dropLast(1)
        refreshCells()
        notifyTextChanged()
    }

    private fun refreshCells() {
        // Only the cell at index text.length gets an animator, so at most one exists; once all
        // cells are filled none is created and no cursor shows.
        blinkAnimator?.destroy()

        children.forEachIndexed { i, _ ->
            val digitsCount = text.length

            val dotView = dotViews[i]
            val digitView = digitViews[i]
            val cursorView = cursorViews[i]

            when {
                i < digitsCount -> {
                    dotView.visibility = View.GONE
                    cursorView.visibility = View.GONE

                    digitView.visibility = View.VISIBLE
                    digitView.text = text.getOrNull(i)?.toString().orEmpty()
                }
                i == digitsCount -> {
                    dotView.visibility = View.GONE
                    digitView.visibility = View.GONE

                    cursorView.visibility = View.VISIBLE

                    // The animated value is not used; the animator works only as a 500 ms
                    // repeating timer whose repeats toggle the cursor.
                    blinkAnimator = ValueAnimator.ofFloat(1f).apply {
                        duration = 500L
                        repeatCount = ValueAnimator.INFINITE
                        addListener(BlinkAnimatorListener(cursorView))
                    }

                    blinkAnimator?.start()
                }
                else -> {
                    digitView.visibility = View.GONE
                    cursorView.visibility = View.GONE

                    dotView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun notifyTextChanged() {
        onTextChanged.invoke()
    }

    /**
     * Returns the current text that is supplied to this view.
     */
    fun getText(): String = text

    private class BlinkAnimatorListener(private val view: View) :
        Animator.AnimatorListener {
        /**
         * Each repeat flips the cursor between VISIBLE and GONE, giving 500 ms on and 500 ms off.
         */
        override fun onAnimationRepeat(animator: Animator) {
            view.visibility = if (view.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {}
        override fun onAnimationStart(animator: Animator) {}
    }

    private object NoOpTextChangedAction : () -> Unit {
        override fun invoke() {
            // No operation.
        }
    }

    private object NoOpSubmitAction : () -> Unit {
        override fun invoke() {
            // No operation.
        }
    }

    private inner class CodeInputConnection(targetView: View) : BaseInputConnection(targetView, true) {

        override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
            // Non-digits are dropped, so "12a3" appends "123"; text with no digit is ignored and
            // triggers no callback.
            if (text.any(Character::isDigit)) {
                appendDigits(text.filter(Character::isDigit).toString())
            }

            return true
        }

        override fun performEditorAction(actionCode: Int): Boolean {
            return when (actionCode) {
                EditorInfo.IME_ACTION_DONE -> {
                    // The submit callback runs before the keyboard is hidden.
                    onSubmit.invoke()
                    this@CodeInputView.hideKeyboard()
                    super.performEditorAction(actionCode)
                }
                else -> super.performEditorAction(actionCode)
            }
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            // Acting only on key-up counts each press once; every event, down events included, is
            // reported as handled.
            if (event.action == KeyEvent.ACTION_UP) {
                // Maps the key code to the digit character printed on that key, if the key has
                // one.
                val char = event.keyCharacterMap.getNumber(event.keyCode)
                if (Character.isDigit(char)) {
                    appendDigits(char.toString())
                } else if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteLastDigit()
                }
            }
            return true
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // Each call removes exactly one digit, whatever lengths are requested.
            deleteLastDigit()
            return true
        }
    }

    companion object {

        /**
         * Returns (digitsCount, maxCellWidth). The digit count is mandatory; a missing
         * maxCellWidth becomes Int.MAX_VALUE, so onMeasure applies no cap.
         */
        private val DigitsAttributesReader: (TypedArray) -> Pair<Int, Int> = { attrs ->
            require(attrs.hasValue(AppStyleableIds.CodeInputView_digitsCount)) {
                "Number of digits must be specified."
            }

            Pair(
                attrs.getInt(AppStyleableIds.CodeInputView_digitsCount, -1),
                attrs.getDimensionPixelSize(
                    AppStyleableIds.CodeInputView_maxCellWidth,
                    Int.MAX_VALUE,
                ),
            )
        }

        private fun showKeyboardOnFocus(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                view.showKeyboard()
            }
        }

        private fun focusAndShowKeyboard(view: View) {
            view.requestFocus()
            view.showKeyboard()
        }

        /**
         * Handles hardware digit keys on key-up; returning false leaves every other key, including
         * delete, unconsumed.
         */
        private fun handleKeyEvent(view: CodeInputView, v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_UP && event.unicodeChar.toChar().isDigit()) {
                view.appendDigits(
                    event.unicodeChar.toChar().toString()
                )

                return true
            }
            return false
        }
    }
}
