package keyboard

import android.view.View
import com.melsanor.apputils.common.ui.hideSoftInputMethod
import com.melsanor.apputils.common.ui.showSoftInputMethod

/** Shows and hides the soft keyboard for a view that takes text (melsanor's input-method calls). */
object KeyboardUtils {
    fun showKeyboard(view: View) {
        view.requestFocus()
        view.showSoftInputMethod()
    }

    fun hideKeyboard(view: View) {
        view.hideSoftInputMethod()
    }
}
