package app.base2

import androidx.appcompat.app.AppCompatDialogFragment

abstract class NonNullContextActivity : AppCompatDialogFragment() {
    /**
     * The !! throws if super.getContext() returns null, so callers always get non-null.
     */
    override fun getContext() = super.getContext()!!
}
