package app.support

/**
 * Listener a caller may hand to [computeBackoff]; the computation itself does not notify it.
 */
interface BackoffListener
