/*
 * Models the country state as a closed set of three cases: a chosen SupportedCountry, no country,
 * or an unknown one. CountryChoice compares and hashes by its country alone, so two choices of the
 * same country are equal.
 */
package dropoff

import app.core.SupportedCountry

public sealed class CountrySelection {
    public class CountryChoice(public val country: SupportedCountry) : CountrySelection() {
        override fun hashCode(): Int {
            return country.hashCode();
        }

        override fun toString(): String {
            return "SignIn(country=" + country + ')';
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true;
            if (other !is CountrySelection.CountryChoice) return false;
            val countryChoice = other as CountrySelection.CountryChoice;
            if (country != countryChoice.country) return false;
            return true;
        }
    }

    public object CountryNone : CountrySelection();

    public object CountryUnknown : CountrySelection();
}
