package app.tracking3

/** The pickup step a return shipment offers, mapped from SelectionMode. */
enum class ReturnStep {
    None,
    Select,
    Find,
    Book,
    Change,
}
