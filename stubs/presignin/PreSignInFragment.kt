// Stand-in for the sign-in service's pre-sign-in step, which is not in this tree: the main activity
// starts it on every create. Sign-in services are not rebuilt here, so starting it does nothing.
package presignin

import android.content.Context
import androidx.fragment.app.Fragment

class PreSignInFragment : Fragment() {

    companion object {
        fun start(context: Context) = Unit
    }
}
