/*
 * Immutable value holding two flags: whether a consignee phone number exists and whether a
 * consignee email exists. Equality and hashing depend only on those two flags, so two instances
 * with the same flags are interchangeable as map or set keys. toString renders both flags as an
 * indented block labelled SelectConsigneeContactInfoExists.
 */
package app.pickup3;

import kotlin.text.HoursFormatKt;

public final class ContactInfo {
    private final boolean consigneeEmailExists;
    private final boolean consigneePhoneNumberExists;

    /**
     * Arguments come phone flag first, then email flag, which is the reverse of the field
     * declaration order, so callers must not swap them.
     */
    public ContactInfo(boolean consigneePhoneNumberExists, boolean consigneeEmailExists) {
        super();
        this.consigneePhoneNumberExists = consigneePhoneNumberExists;
        this.consigneeEmailExists = consigneeEmailExists;
    }

    public final boolean getConsigneeEmailExists() {
        return this.consigneeEmailExists;
    }

    public final boolean getConsigneePhoneNumberExists() {
        return this.consigneePhoneNumberExists;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof ContactInfo)) {
            return false;
        }

        if(this.consigneePhoneNumberExists != ((ContactInfo)other).consigneePhoneNumberExists) {
            return false;
        }

        if(this.consigneeEmailExists != ((ContactInfo)other).consigneeEmailExists) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 * phone + email, with each flag counted as 0 or 1; phone true and email
        // false give 31, both true give 32, both false give 0.
        int result = this.consigneePhoneNumberExists ? 1 : 0;
        int emailBit = 1;
        if(result != 0) {
            result = 1;
        }

        result *= 0x1F;
        if(!this.consigneeEmailExists) {
            emailBit = 0;
        }

        return result + emailBit;
    }

    @Override
    public String toString() {
        // Lines are prefixed with '|' so the margin can be stripped
        return HoursFormatKt.trimMargin("\n  |SelectConsigneeContactInfoExists [\n  |  consigneePhoneNumberExists: " +
                this.consigneePhoneNumberExists + "\n  |  consigneeEmailExists: " + this.consigneeEmailExists + "\n  |]\n  ",
                null, 1, null);
    }
}
