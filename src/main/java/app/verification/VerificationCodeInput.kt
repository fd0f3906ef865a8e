package app.verification

import android.text.TextUtils
import kotlinx.coroutines.flow.MutableStateFlow

class VerificationCodeInput {
    val code = MutableStateFlow<String?>(null)

    fun setCode(message: String) {
        // Only a message starting with four digits yields a code
        val prefix = message.take(4).takeIf {
            it.length == 4 && TextUtils.isDigitsOnly(it)
        }

        // A non-matching message leaves the previous code in place rather than clearing it to
        // null.
        if (prefix != null) {
            this.code.value = prefix
        }
    }
}
