package threading

import android.os.Handler
import android.os.Looper

/**
 * One Handler on the main looper, for code that has to hand work over to the main thread.
 */
object MainThreadHandler {
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getInstance(): Handler = handler
}
