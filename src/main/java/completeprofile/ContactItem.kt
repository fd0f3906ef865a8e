package completeprofile

/**
 * Represents the different types of user contact info.
 */
sealed class ContactItem(
    private val storedValue: String,
    private val storedValidated: Boolean,
) {
    /**
     * Subclasses supply this through their data class property, so equality and copy use the
     * overriding values.
     */
    abstract val validated: Boolean

    /**
     * Holds either an email address or a phone number, depending on the subclass.
     */
    abstract val value: String

    /**
     * Represents the user email.
     */
    data class Email(override val value: String, override val validated: Boolean) :
        ContactItem(value, validated)

    /**
     * Represents the user phone number
     */
    data class PhoneNumber(override val value: String, override val validated: Boolean) :
        ContactItem(value, validated)
}
