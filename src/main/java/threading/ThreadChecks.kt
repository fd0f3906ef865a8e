package threading

import android.os.Looper
import com.melsanor.apputils.common.concurrent.WrongThreadError
import timber.log.Timber

/**
 * Guards for code that must not run on the main (UI) thread, such as file and database work. A
 * violation is logged and thrown as [WrongThreadError]. A thread without a Looper is never the
 * main thread.
 */
object ThreadChecks {

    @JvmStatic
    fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()

    @JvmStatic
    fun assertNotMainThread() {
        if (isMainThread()) {
            val error = WrongThreadError("You cannot call this method on the main thread")
            Timber.tag("ThreadChecks").e(error)
            throw error
        }
    }

    /** Same check as [assertNotMainThread], named for work that belongs on a background thread. */
    @JvmStatic
    fun assertBackgroundThread() = assertNotMainThread()
}
