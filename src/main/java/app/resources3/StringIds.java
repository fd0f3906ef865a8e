/*
 * Holds six int constants, inlined into readers at compile time; values rise in declaration order
 * but are not contiguous.
 */
package app.resources3;

public abstract class StringIds {
    public static final int add_parcel_123 = 2131886180;

    public static final int add_parcel_abc = 2131886181;

    public static final int app_diagnostics_email_address = 2131886185;

    public static final int app_diagnostics_email_subject = 2131886186;

    public static final int authority_analytics_provider = 2131886198;

    public static final int one_app_application_id = 2131887475;
}
