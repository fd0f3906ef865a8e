/*
 * Turns digit input into a four-slot PIN. Input arrives from the soft keyboard, hardware keys or
 * the clipboard, and is shown in four digit views. DigitInputConnection receives the keyboard
 * input and feeds addDigit, removeLastDigit and setDigits, which fill the slots in order and
 * report the joined PIN through onPinChanged. The four clickable and focusable flags both turn
 * input on and off and are read back as the enabled state. Callers can shake the view on error,
 * run the loading animation or open a delete/paste menu.
 */
package pin.input

import android.animation.ObjectAnimator
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import app.core.awaitAnimationEnd
import app.resources2.StringIds
import app.ui.hideSoftInput
import app.ui.showSoftInput
import app.ui.compose.QuickAction
import app.ui.compose.QuickActionMenuAnchor
import app.ui.compose.QuickActionMenuFragment
import app.util.getClipboardText

import databinding.PinCodeInputBinding

import com.melsanor.apputils.appcompat.ui.a_2
import com.melsanor.apputils.appcompat.ui.f_2
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.ui.misc.ValidationCodeInputDigitView

import kotlin.math.abs

class PinCodeInputView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PinCodeInputBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The order of this list is the order in which slots are filled and cleared, and its size of
     * four is what clipboard text must match.
     */
    private val digitViews = listOf(
        binding.digit1,
        binding.digit2,
        binding.digit3,
        binding.digit4,
    )

    var onPinChanged: (pin: String) -> Unit = {}
    /**
     * Returning null or false from this, or leaving it unset, tells the system the long click was
     * not handled.
     */
    var onLongClickListener: (() -> Boolean)? = null
    var onSubmit: (pin: String) -> Unit = {}

    init {
        // The view must be focusable and clickable before it can take focus and receive an input
        // connection for the keyboard.
        setInputEnabled(true)
        onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) v.showSoftInput()
        }

        setOnClickListener {
            it.requestFocus()
            it.showSoftInput()
        }
        setOnLongClickListener {
            onLongClickListener?.invoke() ?: false
        }
    }

    private inner class DigitInputConnection(targetView: View) : BaseInputConnection(targetView, true) {
        override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
            // Non-digits are dropped before counting, so "12a3" becomes "123" and "98765" becomes
            // "9876".
            val pin = text.filter { it.isDigit() }.take(4)
            // Exactly four digits replace the whole PIN, as with a pasted code. Shorter text is
            // appended one digit at a time into the empty slots. Once all slots are full, extra
            // digits are dropped, but onPinChanged still fires.
            if (pin.length == 4) {
                setDigits(pin)
            } else {
                pin.forEach { addDigit(it) }
            }
            return true
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // The lengths are ignored, so each call removes exactly one digit.
            removeLastDigit()
            return true
        }

        override fun performContextMenuAction(id: Int): Boolean {
            if (id == android.R.id.paste) {
                // Returns true even when the clipboard holds no valid four-digit code, so the
                // paste is still treated as handled.
                getDigitsFromClipBoard()?.let { digits -> setDigits(digits) }
                return true
            }
            return false
        }

        override fun performEditorAction(actionCode: Int): Boolean {
            if (actionCode == EditorInfo.IME_ACTION_DONE) {
                // Submits whatever digits are present, even fewer than four.
                onSubmit(pinCode.toString())
                hideSoftInput()
            }
            return super.performEditorAction(actionCode)
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            // Only key releases act, so a single press adds one digit. Returning true for every
            // event also swallows the matching key-down events.
            if (event.action == KeyEvent.ACTION_UP) {
               val digit = event.keyCharacterMap.getNumber(event.keyCode)
                if (digit.isDigit()) {
                    addDigit(digit)
                } else if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    removeLastDigit()
                }
            }
            return true
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Asks the keyboard for a numeric layout with a Done action, which then arrives in
        // performEditorAction.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        return DigitInputConnection(this)
    }

    private fun getDigitsFromClipBoard(): CharSequence? {
        // The text is cut to four characters before the check, so " 12345" yields "1234", while
        // "12" or "12a4" yields null.
        return context.getClipboardText()?.trim()?.take(4)?.takeIf {
            it.length == digitViews.size && TextUtils.isDigitsOnly(it)
        }
    }

    private val pinCode: CharSequence
        get() = StringBuilder(digitViews.mapNotNull { it.digit }.joinToString(""))

    private fun addDigit(digit: Char) {
        if (!isInputEnabled()) return
        // When every slot is full, no slot is changed, but the callback still runs with the
        // unchanged PIN.
        digitViews.firstOrNull { it.digit == null }?.setDigit(digit)
        onPinChanged(pinCode.toString())
    }

    private fun removeLastDigit() {
        digitViews.lastOrNull { it.digit != null }?.let {
            it.setDigit(null)
            onPinChanged(pinCode.toString())
        }
    }

    suspend fun animateError() {
        // The horizontal offset swings ±40 px twice, then ±30 and ±10, and always returns to 0.
        // The call suspends until the 400 ms animation ends.
        ObjectAnimator.ofFloat(this, TRANSLATION_X, 0f, -40f, 0f, 40f, 0f, -40f, 0f, 40f, 0f, -30f, 0f, 30f, 0f, -10f, 0f, 10f, 0f)
            .apply {
                duration = 400
                interpolator = LinearInterpolator()
                start()
            }.awaitAnimationEnd()
    }

    fun setLoading(loading: Boolean = false) {
        val parentCenter = width / 2
        digitViews.forEach { digitView ->
            digitView.startAnimation(TranslateAnimation(0f, (parentCenter - digitView.x - digitView.width / 2), 0f, 0f).apply {
                duration = 300
                fillAfter = true
                interpolator = if (loading) ShakeInterpolator else a_2.b
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        binding.progressBar.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        // Each of the four digit animations sets this, so the progress bar ends up
                        // shown only when loading is false.
                        binding.progressBar.isVisible = !loading
                    }
                })
            })
        }
    }

    /**
     * Runs the interpolation of [f_2.b] backwards.
     */
    private object ShakeInterpolator : Interpolator {
        override fun getInterpolation(input: Float): Float {
            // For inner values from 0 to 1 this gives 1 minus the value, so 0.25 becomes 0.75.
            return abs(f_2.b.getInterpolation(input) - 1)
        }
    }

    /**
     * Clears all digits.
     */
    fun clearDigits() {
        // Unlike setDigits, this ignores the enabled state and does not call onPinChanged.
        digitViews.forEach { it.setDigit(null) }
    }

    fun isInputEnabled(): Boolean {
        // All four flags must be set. setInputEnabled changes them together.
        return isClickable && isFocusable && isLongClickable && isFocusableInTouchMode
    }

    /**
     * Set the digits given.
     */
    fun setDigits(digits: CharSequence) {
        if (!isInputEnabled()) return
        // Slots past the end of digits are cleared, and characters after the fourth are ignored.
        digitViews.forEachIndexed { index, view -> view.setDigit(digits.getOrNull(index)) }
        onPinChanged(this.pinCode.toString())
    }

    fun setInputEnabled(enabled: Boolean) {
        isClickable = enabled
        isFocusable = enabled
        isLongClickable = enabled
        isFocusableInTouchMode = enabled
    }

    fun showClipboardMenu(fragmentManager: FragmentManager) {
        val clipboard = getDigitsFromClipBoard()

        // With nothing to paste and no digits to delete, no menu is shown.
        if (clipboard == null && pinCode.isEmpty()) {
            return // Show no menu if there is not content to paste or delete
        }

        val anchor = QuickActionMenuAnchor.of(this)
        val delete = QuickAction(
            iconResId = DrawableIds.ic_trashcan,
            titleResId = StringIds.delete,
            actionResId = ColorResIds.contentAlert,
            colorResId = ColorResIds.contentAlert
        ) { clearDigits() }.takeIf { pinCode.isNotBlank() }
        // The paste action is only put in the list when clipboard is non-null, which is what the
        // !! relies on.
        val paste = QuickAction(iconResId = DrawableIds.ic_paste, titleResId = StringIds.paste) { setDigits(clipboard!!) }

        QuickActionMenuFragment.show(fragmentManager, anchor, listOfNotNull(delete, paste.takeIf { clipboard != null }))
    }
}
