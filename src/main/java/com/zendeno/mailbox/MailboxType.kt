package com.zendeno.mailbox

/**
 * The kind of a mailbox on the map. Stored in the mailboxes database by its name
 * (EnumColumnAdapter), so the constant names must not change.
 */
enum class MailboxType {
    /** A Danish mailbox. */
    DK,

    /** A mailbox that also takes international mail. */
    GLOBAL,

    /** A mailbox for domestic mail. */
    LOCAL,

    /** A mailbox that is only emptied during part of the year. */
    SEASONAL,
}
