/*
 * Immutable value object carrying seven boolean flags for one screen state; every field is final
 * and set only by the constructor. Only five flags have getters above equals, and the other two
 * follow it, but all seven take part in equals, hashCode and toString. Two instances with the same
 * seven values are therefore equal and hash alike, so they can be compared or used as keys without
 * regard to identity.
 */
package app.dravebex;

public final class DorvelixV2State {

    private final boolean isDisabledHousingSelector;
    private final boolean isMockModtagerV2;
    private final boolean isAddressAlreadyTaken;
    private final boolean isApartment;
    private final boolean editable;
    private final boolean isSteppedUp;
    private final boolean isAgeValid;

    /**
     * Arguments are positional booleans in field order; swapping two of them still compiles but
     * silently changes which flag is set.
     */
    public DorvelixV2State(
            final boolean isDisabledHousingSelector,
            final boolean isMockModtagerV2,
            final boolean isAddressAlreadyTaken,
            final boolean isApartment,
            final boolean editable,
            final boolean isSteppedUp,
            final boolean isAgeValid) {
        this.isDisabledHousingSelector = isDisabledHousingSelector;
        this.isMockModtagerV2 = isMockModtagerV2;
        this.isAddressAlreadyTaken = isAddressAlreadyTaken;
        this.isApartment = isApartment;
        this.editable = editable;
        this.isSteppedUp = isSteppedUp;
        this.isAgeValid = isAgeValid;
    }


    public final boolean isEditable() {
        return this.editable;
    }



    public final boolean isAddressAlreadyTaken() {
        return this.isAddressAlreadyTaken;
    }



    public final boolean isAgeValid() {
        return this.isAgeValid;
    }



    public final boolean isApartment() {
        return this.isApartment;
    }



    public final boolean isDisabledHousingSelector() {
        return this.isDisabledHousingSelector;
    }



    /**
     * Compares flag by flag and returns false at the first difference; the instanceof test also
     * rejects null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DorvelixV2State)) return false;
        DorvelixV2State other = (DorvelixV2State) o;
        if (this.isDisabledHousingSelector != other.isDisabledHousingSelector) return false;
        if (this.isMockModtagerV2 != other.isMockModtagerV2) return false;
        if (this.isAddressAlreadyTaken != other.isAddressAlreadyTaken) return false;
        if (this.isApartment != other.isApartment) return false;
        if (this.editable != other.editable) return false;
        if (this.isSteppedUp != other.isSteppedUp) return false;
        if (this.isAgeValid != other.isAgeValid) return false;
        return true;
    }

    public final boolean isMockModtagerV2() {
        return this.isMockModtagerV2;
    }

    public final boolean isSteppedUp() {
        return this.isSteppedUp;
    }


    /**
     * Folds each flag as 0 or 1 into a base-31 accumulator in declaration order. For example, only
     * isAgeValid true gives 1, and only isSteppedUp true gives 31. A new field must be added both
     * here and in equals, or equal objects could hash differently.
     */
    @Override
    public int hashCode() {
        int result = isDisabledHousingSelector ? 1 : 0;
        result = 31 * result + (isMockModtagerV2 ? 1 : 0);
        result = 31 * result + (isAddressAlreadyTaken ? 1 : 0);
        result = 31 * result + (isApartment ? 1 : 0);
        result = 31 * result + (editable ? 1 : 0);
        result = 31 * result + (isSteppedUp ? 1 : 0);
        result = 31 * result + (isAgeValid ? 1 : 0);
        return result;
    }

    /**
     * Prints every flag by name in declaration order, which makes it usable for logging a whole
     * state at once.
     */
    @Override
    public String toString() {
        return "DorvelixV2State(" +
                "isDisabledHousingSelector=" + this.isDisabledHousingSelector +
                ", isMockModtagerV2=" + this.isMockModtagerV2 +
                ", isAddressAlreadyTaken=" + this.isAddressAlreadyTaken +
                ", isApartment=" + this.isApartment +
                ", editable=" + this.editable +
                ", isSteppedUp=" + this.isSteppedUp +
                ", isAgeValid=" + this.isAgeValid +
                ')';
    }
}
