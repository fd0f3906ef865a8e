package app.base2

import androidx.appcompat.app.p_2

abstract class NonNullContextActivity : p_2() {
    /**
     * The !! throws if super.y3() returns null, so callers always get non-null.
     */
    override fun y3() = super.y3()!!
}
