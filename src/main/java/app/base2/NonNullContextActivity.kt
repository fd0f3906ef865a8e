package app.base2

import androidx.appcompat.app.AppCompatDialogFragment as p_2

abstract class NonNullContextActivity : p_2() {
    /**
     * The !! throws if super.getContext() returns null, so callers always get non-null.
     */
    override fun getContext() = super.getContext()!!
}
