package login

/**
 * Host of UnintentionalLogoutFragment (UnintentionalLogoutActivity): the fragment hands its two
 * buttons to it, login again (onConfirm) or close (onCancel).
 */
interface UnintentionalLogoutParent {
    fun onConfirm()

    fun onCancel()
}
