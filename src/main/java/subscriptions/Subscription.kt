package subscriptions

/** A collo subscription: the key (e-mail address or phone number) and whether its code was validated. */
data class Subscription(val key: String, val isValidated: Boolean)
