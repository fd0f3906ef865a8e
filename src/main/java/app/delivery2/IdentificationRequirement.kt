package app.delivery2

/** Identification the recipient must show at pickup; stored through IdentificationTypeAdapterHolder. */
enum class IdentificationRequirement {
    BankIdIdentificationRequired,
    NoIdentificationRequired,
    ManualIdentificationRequired,
}
