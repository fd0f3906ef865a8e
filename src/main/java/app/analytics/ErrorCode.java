/*
 * Names error categories; each constant carries a fixed logging string, returned by
 * getLoggingString, that need not resemble the constant's name.
 */
package app.analytics;

public enum ErrorCode
{
    NameNotMatch("name_not_match"),
    NoConnection("no_connection"),
    BankIdError("stepup_timeout"),
    AgeCheckError("age_check");

    private final String loggingString;

    private ErrorCode(String str)
    {
        this.loggingString = str;
    }

    public final String getLoggingString()
    {
        return this.loggingString;
    }
}
