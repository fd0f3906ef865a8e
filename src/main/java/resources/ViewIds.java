package resources;

/**
 * Holder of view identifiers.
 */
public abstract class ViewIds {
    /**
     * An indicator for the back button.
     */
    public static final int back = R.id.back;

    /**
     * An indicator for the barrier used as an alignment for the buttons.
     * Defaults to {@link R.id#barrier_buttons}.
     */
    public static final int barrier_buttons = R.id.barrier_buttons;

    /**
     * An identifier for the large code element.
     * Defaults to {@link R.id#code_large}.
     */
    public static final int code_large = R.id.code_large;

    /** An identifier for the large variant of the code on the letter. */
    public static final int code_on_letter_large = R.id.code_on_letter_large;

    /** An identifier for the small variant of the code on the letter. */
    public static final int code_on_letter_small = R.id.code_on_letter_small;

    /** An identifier for the large variant of the letter content. */
    public static final int content_letter_large = R.id.content_letter_large;

    /** An identifier for the small variant of the letter content. */
    public static final int content_letter_small = R.id.content_letter_small;

    /** An identifier for the large variant of the country on the letter. */
    public static final int country_on_letter_large = R.id.country_on_letter_large;

    /** An identifier for the small variant of the country on the letter. */
    public static final int country_on_letter_small = R.id.country_on_letter_small;

    /**
     * An identifier for a common description area.
     * Defaults to {@link R.id#description}.
     */
    public static final int description = R.id.description;

    /** An identifier for the dummy status bar. */
    public static final int dummy_status_bar = R.id.dummy_status_bar;

    /**
     * An identifier for the loading overlay shown while the payment is finalized.
     */
    public static final int finalize_payment_loading_screen = R.id.finalize_payment_loading_screen;

    /**
     * An identifier for the fragment container.
     * Defaults to {@link R.id#fragment_container}.
     */
    public static final int fragment_container = R.id.fragment_container;

    /** An identifier for the large variant of the letter. */
    public static final int letter_large = R.id.letter_large;

    /** An identifier for the small variant of the letter. */
    public static final int letter_small = R.id.letter_small;

    /**
     * An identifier to the marking item.
     * Defaults to {@link R.id#mark}.
     */
    public static final int mark = R.id.mark;

    /**
     * An identifier for the next button.
     * Defaults to {@link R.id#next}.
     */
    public static final int next = R.id.next;

    /**
     * An identifier for the element that shows the pager indicator.
     * Defaults to {@link R.id#pager_indicator}.
     */
    public static final int pager_indicator = R.id.pager_indicator;

    /** An identifier for the large variant of the prioritaire mark on the letter. */
    public static final int prioritaire_on_letter_large = R.id.prioritaire_on_letter_large;

    /** An identifier for the small variant of the prioritaire mark on the letter. */
    public static final int prioritaire_on_letter_small = R.id.prioritaire_on_letter_small;

    /**
     * An identifier for the shopping cart preview.
     * Defaults to {@link R.id#shopping_cart_preview}.
     */
    public static final int shopping_cart_preview = R.id.shopping_cart_preview;

    /**
     * An indicator for the spinner.
     * Defaults to {@link R.id#spinner}.
     */
    public static final int spinner = R.id.spinner;

    /**
     * An identifier for an explaining text.
     * Defaults to {@link R.id#subtitle}.
     */
    public static final int subtitle = R.id.subtitle;

    /**
     * An identifier for the toolbar section.
     * Defaults to {@link R.id#toolbar}.
     */
    public static final int toolbar = R.id.toolbar;

    /**
     * An identifier to the unmarking item.
     * Defaults to {@link R.id#unmark}.
     */
    public static final int unmark = R.id.unmark;

    /**
     * An indicator for the up navigation icon.
     * Defaults to {@link R.id#up_icon}.
     */
    public static final int up_icon = R.id.up_icon;

    /**
     * An identifier for the view pager.
     * Defaults to {@link R.id#view_pager}.
     */
    public static final int view_pager = R.id.view_pager;

    /**
     * An identifier for the web view element.
     * Defaults to {@link R.id#web_view}.
     */
    public static final int web_view = R.id.web_view;

    /**
     * An identifier for the web view container.
     * Defaults to {@link R.id#web_view_container}.
     */
    public static final int web_view_container = R.id.web_view_container;
}
