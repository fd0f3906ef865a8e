package profile.onboarding;

/**
 * Mirrors R.id fields of the same names as public int constants, so code can reference them
 * through ViewIds.
 */
public abstract class ViewIds {
    public static final int close = R.id.close;

    public static final int create_account = R.id.create_account;

    public static final int fragment_container = R.id.fragment_container;

    public static final int image = R.id.image;

    public static final int log_in = R.id.log_in;

    public static final int onboarding_text = R.id.onboarding_text;

    public static final int onboarding_title = R.id.onboarding_title;

    public static final int text_wrapper = R.id.text_wrapper;
}
