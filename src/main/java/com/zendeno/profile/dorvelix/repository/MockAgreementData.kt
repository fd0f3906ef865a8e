package com.zendeno.profile.dorvelix.repository

/**
 * The agreement the mock repository starts from: an unsigned agreement for a house, with the
 * delivery places offered for a house and for an apartment. Each option list ends with the
 * free-text place the user describes in their own words.
 */
internal fun mockAgreementData(): AgreementData = AgreementData(
    agreement = Agreement(
        id = "mock-agreement",
        partyId = "mock-party",
        optionId = 1,
        status = StatusType.Unsigned,
        address = Address(
            addressId = "mock-address",
            street = "Testvej",
            streetNumber = "1",
            city = "København",
            postalCode = "1000",
            country = "DK",
            type = AddressType.House,
            unit = null,
        ),
        optionFreeText = null,
    ),
    houseOptions = listOf(
        Option(optionType = OptionType.Option, name = "By the front door", id = 1, isSelectable = true),
        Option(optionType = OptionType.Option, name = "By the back door", id = 2, isSelectable = true),
        Option(optionType = OptionType.Option, name = "In the carport", id = 3, isSelectable = true),
        Option(optionType = OptionType.Option, name = "In the shed", id = 4, isSelectable = true),
        Option(optionType = OptionType.FreeText, name = "", id = 1111, isSelectable = true),
    ),
    apartmentOptions = listOf(
        Option(optionType = OptionType.Option, name = "By the front door", id = 5, isSelectable = true),
        Option(optionType = OptionType.Option, name = "In the stairwell", id = 6, isSelectable = true),
        Option(optionType = OptionType.FreeText, name = "", id = 1112, isSelectable = true),
    ),
)
