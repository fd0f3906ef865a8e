package com.zendeno.ui.misc

import android.animation.ObjectAnimator
import android.content.ClipboardManager
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.melsanor.apputils.common.ui.showSoftInputMethod
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import com.zendeno.ui.misc.databinding.ViewValidationCodeInputBinding

/**
 * Four-digit code input (the OTP step of delegate registration): takes digits from the soft
 * keyboard, shows each in a ValidationCodeInputDigitView and reports the whole code on every
 * change. It can show a progress bar in place of the digits while a code is checked, shake on a
 * wrong code, be cleared and be disabled. Written from RegisterDelegateValidateOtp, which drives
 * it, and its checked-in view binding.
 */
class ValidationCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewValidationCodeInputBinding

    private val digits get() = listOf(binding.digit1, binding.digit2, binding.digit3, binding.digit4)

    private val pin = StringBuilder()

    private var onPinChanged: (String) -> Unit = {}

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        binding = ViewValidationCodeInputBinding.inflate(LayoutInflater.from(context), this)
        isFocusable = true
        isFocusableInTouchMode = true
        setOnClickListener { requestFocus() }
    }

    fun setOnPinChanged(listener: (String) -> Unit) {
        onPinChanged = listener
    }

    fun setInputEnabled(enabled: Boolean) {
        isEnabled = enabled
        isFocusableInTouchMode = enabled
    }

    /** Shows the progress bar in place of the digits while loading, the digits otherwise. */
    fun animateLoading(isLoading: Boolean = true) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        digits.forEach { it.visibility = if (isLoading) View.GONE else View.VISIBLE }
    }

    /** Brings the digits back and shakes them, as for a wrong code. */
    fun animateError() {
        animateLoading(isLoading = false)
        ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 24f, -24f, 16f, -16f, 8f, -8f, 0f)
            .setDuration(400)
            .start()
    }

    /**
     * The long-press menu of the input: offers to paste a code from the clipboard (its digits, up
     * to four). The fragment manager is the host's, as the OTP screen passes it.
     */
    fun showInputMenu(@Suppress("UNUSED_PARAMETER") fragmentManager: FragmentManager) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clipText = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)
        PopupMenu(context, this).apply {
            menu.add(android.R.string.paste).isEnabled = isEnabled && !clipText.isNullOrBlank()
            setOnMenuItemClickListener {
                setPin(clipText?.toString().orEmpty())
                true
            }
        }.show()
    }

    fun clearPin() {
        pin.clear()
        showPin()
    }

    /** Shows a whole code at once (its digits, up to four) and reports it as a typed one. */
    fun setPin(code: String) {
        pin.clear()
        pin.append(code.filter { it.isDigit() }.take(digits.size))
        showPin()
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: android.graphics.Rect?): Boolean {
        val focused = super.requestFocus(direction, previouslyFocusedRect)
        if (focused && isEnabled) {
            showSoftInputMethod()
        }
        return focused
    }

    override fun onCheckIsTextEditor(): Boolean = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        return object : BaseInputConnection(this, false) {
            override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
                text.forEach { addDigit(it) }
                return true
            }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                repeat(beforeLength.coerceAtLeast(1)) { removeDigit() }
                return true
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            removeDigit()
            return true
        }
        val char = event.unicodeChar.toChar()
        if (char.isDigit()) {
            addDigit(char)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun addDigit(char: Char) {
        if (!isEnabled || !char.isDigit() || pin.length >= digits.size) return
        pin.append(char)
        showPin()
    }

    private fun removeDigit() {
        if (!isEnabled || pin.isEmpty()) return
        pin.deleteCharAt(pin.lastIndex)
        showPin()
    }

    private fun showPin() {
        digits.forEachIndexed { index, view -> view.setDigit(pin.getOrNull(index)) }
        onPinChanged(pin.toString())
    }
}
