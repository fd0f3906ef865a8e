package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for a view that takes text. */
object KeyboardUtils {
    fun showKeyboard(view: View) {
        view.requestFocus()
        inputMethods(view)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        inputMethods(view)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun inputMethods(view: View) = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
