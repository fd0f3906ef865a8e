package resources;

/**
 * Holder of layout resource identifiers.
 */
public abstract class LayoutIds {
    /**
     * Denotes the composition for the main activity of the SE tutorial.
     */
    public static final int activity_ost_se_tutorial = 2131492894;

    /**
     * Denotes the composition for the main fragment.
     */
    public static final int fragment_ost_main = 2131492937;

    /**
     * Denotes the composition for the fragment used to perform the payment.
     */
    public static final int fragment_ost_perform_payment = 2131492938;

    /**
     * Denotes the composition for the fragment instruction about the letter code for the SE build flavor.
     */
    public static final int fragment_ost_se_letter_code_instructions = 2131492939;

    /**
     * Denotes the composition for a single instruction about the letter code for the SE build flavor.
     */
    public static final int fragment_ost_se_letter_code_instructions_page = 2131492940;
}
