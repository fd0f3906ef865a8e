/*
 * Re-exports style and theme resource ids as public static int constants, each copied from the
 * R.style entry that carries the same name. Code elsewhere can name a style as StyleResourceIds.X
 * and gets exactly the id that R.style.X holds. The class has no methods and no mutable state, and
 * every field is final and assigned only from R. No field reads another, so the order of the
 * declarations has no effect on any value.
 */
package com.zendeno.common.views;

/**
 * Declared abstract, so it cannot be instantiated with new; every member is static and is reached
 * through the class name, for example StyleResourceIds.Body.
 */
public abstract class StyleResourceIds {
    /**
     * R is referenced without an import, so it resolves to the R class of
     * com.zendeno.common.views. If a style is renamed or removed in the resources, the matching
     * R.style field changes or disappears and this line stops compiling, which points straight to
     * the field to update.
     */
    public static final int ActionBar_Overflow_Zendeno = R.style.ActionBar_Overflow_Zendeno;
    /**
     * Each field is a plain int, so the compiler accepts it wherever any int is expected. Nothing
     * marks it as a style id, and passing it where a layout or string id is required gives no
     * compile-time error.
     */
    public static final int ButtonLabel = R.style.ButtonLabel;
    public static final int CellLabelEmphasis = R.style.CellLabelEmphasis;
    public static final int Description = R.style.Description;
    public static final int DescriptionEmphasis = R.style.DescriptionEmphasis;
    public static final int DescriptionSmall = R.style.DescriptionSmall;
    public static final int DescriptionSmallEmphasis = R.style.DescriptionSmallEmphasis;
    public static final int DropDownListView_Zendeno = R.style.DropDownListView_Zendeno;
    public static final int DropDownNav_Zendeno = R.style.DropDownNav_Zendeno;
    public static final int ErrorTextAppearance = R.style.ErrorTextAppearance;
    /**
     * The Android build turns dots in a style name into underscores in the R field name. Each
     * underscore here may therefore stand for either a dot or an underscore in the XML style name,
     * and the field copies the R spelling either way.
     */
    public static final int MaterialAlertDialog_ZendeNo_Body_Text = R.style.MaterialAlertDialog_ZendeNo_Body_Text;
    public static final int MaterialAlertDialog_ZendeNo_Title_Text = R.style.MaterialAlertDialog_ZendeNo_Title_Text;
    public static final int ModalTabLayout = R.style.ModalTabLayout;
    /**
     * NavBarButton and Widget_ZendeNo_NavBarButton further down are distinct resources with
     * distinct ids. Passing one where the other is meant compiles and runs, but it applies a
     * different style.
     */
    public static final int NavBarButton = R.style.NavBarButton;
    public static final int NavBarTitle = R.style.NavBarTitle;
    public static final int PakkeboksPinLabelTextAppearance = R.style.PakkeboksPinLabelTextAppearance;
    public static final int PakkeboksPinTextAppearance = R.style.PakkeboksPinTextAppearance;
    public static final int PopupMenu_Zendeno = R.style.PopupMenu_Zendeno;
    public static final int ZendeNoBadgeStyle = R.style.ZendeNoBadgeStyle;
    public static final int ZendeNoSansBold = R.style.ZendeNoSansBold;
    public static final int ZendeNoSansBold_Italic = R.style.ZendeNoSansBold_Italic;
    public static final int ZendeNoSansLight = R.style.ZendeNoSansLight;
    public static final int ZendeNoSansLight_Italic = R.style.ZendeNoSansLight_Italic;
    public static final int ZendeNoSansMedium = R.style.ZendeNoSansMedium;
    public static final int ZendeNoSansMedium_Italic = R.style.ZendeNoSansMedium_Italic;
    public static final int ZendeNoSansRegular = R.style.ZendeNoSansRegular;
    public static final int ZendeNoSansRegular_Italic = R.style.ZendeNoSansRegular_Italic;
    public static final int ZendeNoTabLayout = R.style.ZendeNoTabLayout;
    public static final int QrLabel = R.style.QrLabel;
    public static final int ServicePointFilterButton = R.style.ServicePointFilterButton;
    public static final int ServicePointSelectedFilterButton = R.style.ServicePointSelectedFilterButton;
    public static final int ServicePointShowFiltersButton = R.style.ServicePointShowFiltersButton;
    public static final int SmallButtonLabel = R.style.SmallButtonLabel;
    public static final int SubHeading2 = R.style.SubHeading2;
    public static final int TabBarLabel = R.style.TabBarLabel;
    public static final int TabTextAppearance = R.style.TabTextAppearance;
    public static final int TextAppearance_ZendeNo_BigCode = R.style.TextAppearance_ZendeNo_BigCode;
    public static final int TextInputEditTextAppearance = R.style.TextInputEditTextAppearance;
    public static final int ThemeOverlay = R.style.ThemeOverlay;
    public static final int ThemeOverlay_ZendeNo_MaterialAlertDialog = R.style.ThemeOverlay_ZendeNo_MaterialAlertDialog;
    public static final int Theme_ZendeNo_Dialog_Codes = R.style.Theme_ZendeNo_Dialog_Codes;
    /**
     * Both Theme_ZendeNo_ and Theme_Zendeno_ prefixes appear. Each field must match the
     * capitalisation of its own style name, so the two prefixes are not interchangeable.
     */
    public static final int Theme_Zendeno = R.style.Theme_Zendeno;
    public static final int Theme_Zendeno_CellInputTextInputLayout = R.style.Theme_Zendeno_CellInputTextInputLayout;
    public static final int Theme_Zendeno_ColorOnPrimarySurface = R.style.Theme_Zendeno_ColorOnPrimarySurface;
    public static final int Theme_Zendeno_ColorPrimaryAccent = R.style.Theme_Zendeno_ColorPrimaryAccent;
    public static final int Theme_Zendeno_EdgeToEdge = R.style.Theme_Zendeno_EdgeToEdge;
    public static final int Theme_Zendeno_EdgeToEdge_SplashScreen = R.style.Theme_Zendeno_EdgeToEdge_SplashScreen;
    public static final int Theme_Zendeno_MarineStatusbar = R.style.Theme_Zendeno_MarineStatusbar;
    public static final int Theme_Zendeno_PickupCodeTheme = R.style.Theme_Zendeno_PickupCodeTheme;
    public static final int Theme_Zendeno_TextInputLayout = R.style.Theme_Zendeno_TextInputLayout;
    public static final int Theme_Zendeno_ViewPagerIndicator = R.style.Theme_Zendeno_ViewPagerIndicator;
    public static final int Theme_Zendeno_ViewPagerIndicator_Intro = R.style.Theme_Zendeno_ViewPagerIndicator_Intro;
    public static final int Theme_Zendeno_ViewPagerIndicator_Modal = R.style.Theme_Zendeno_ViewPagerIndicator_Modal;
    public static final int Theme_Zendeno_ViewPagerIndicator_White = R.style.Theme_Zendeno_ViewPagerIndicator_White;
    public static final int Theme_Zendeno_Widget = R.style.Theme_Zendeno_Widget;
    /**
     * TransparentBackgroundBottomSheetDialogStyle and TransparentBackgroundBottomSheetDialog
     * further down differ only by the Style suffix but name two resources. The suffix is the only
     * way to tell them apart here, and the compiler accepts either one wherever an int is
     * expected.
     */
    public static final int TransparentBackgroundBottomSheetDialogStyle = R.style.TransparentBackgroundBottomSheetDialogStyle;
    public static final int Widget_App_RadioButton = R.style.Widget_App_RadioButton;
    public static final int Widget_ZendeNo_ActionButton_CloseMode = R.style.Widget_ZendeNo_ActionButton_CloseMode;
    public static final int Widget_ZendeNo_AlertDialog_Title = R.style.Widget_ZendeNo_AlertDialog_Title;
    public static final int Widget_ZendeNo_FilterChipOnModal = R.style.Widget_ZendeNo_FilterChipOnModal;
    public static final int Widget_ZendeNo_FloatingActionButton = R.style.Widget_ZendeNo_FloatingActionButton;
    public static final int Widget_ZendeNo_IconButton = R.style.Widget_ZendeNo_IconButton;
    public static final int Widget_ZendeNo_IconButton_Modal = R.style.Widget_ZendeNo_IconButton_Modal;
    public static final int Widget_ZendeNo_IconButton_Small = R.style.Widget_ZendeNo_IconButton_Small;
    public static final int Widget_ZendeNo_InputFieldSearch = R.style.Widget_ZendeNo_InputFieldSearch;
    public static final int Widget_ZendeNo_MaterialComponents_Button_TextButton_Dialog = R.style.Widget_ZendeNo_MaterialComponents_Button_TextButton_Dialog;
    public static final int Widget_ZendeNo_PlatedIcon = R.style.Widget_ZendeNo_PlatedIcon;
    public static final int Widget_ZendeNo_Snackbar = R.style.Widget_ZendeNo_Snackbar;
    public static final int Widget_ZendeNo_SnackbarButton = R.style.Widget_ZendeNo_SnackbarButton;
    public static final int Widget_ZendeNo_SnackbarText = R.style.Widget_ZendeNo_SnackbarText;
    public static final int Widget_ZendeNo_Spinner = R.style.Widget_ZendeNo_Spinner;
    public static final int Widget_ZendeNo_TextButton_Secondary = R.style.Widget_ZendeNo_TextButton_Secondary;
    public static final int Widget_ZendeNo_Toolbar = R.style.Widget_ZendeNo_Toolbar;
    public static final int Widget_ZendeNo_Toolbar_ActionButton = R.style.Widget_ZendeNo_Toolbar_ActionButton;
    public static final int Widget_ZendeNo_Toolbar_Button_Navigation = R.style.Widget_ZendeNo_Toolbar_Button_Navigation;
    public static final int Widget_ZendeNo_Toolbar_Search = R.style.Widget_ZendeNo_Toolbar_Search;
    public static final int Widget_ZendeNo_Toolbar_Transparent = R.style.Widget_ZendeNo_Toolbar_Transparent;
    /**
     * Widget_Zendeno_ and Widget_ZendeNo_ are separate name families. A field resolves only
     * against a style spelled exactly the same way.
     */
    public static final int Widget_Zendeno_Checkbox = R.style.Widget_Zendeno_Checkbox;
    public static final int Widget_Zendeno_EditText = R.style.Widget_Zendeno_EditText;
    public static final int Widget_Zendeno_FlatButton_OnTertiarySurface = R.style.Widget_Zendeno_FlatButton_OnTertiarySurface;
    public static final int Widget_Zendeno_FlatButton_Small = R.style.Widget_Zendeno_FlatButton_Small;
    public static final int Widget_Zendeno_FlatButton_Small_Secondary = R.style.Widget_Zendeno_FlatButton_Small_Secondary;
    public static final int Widget_Zendeno_PillButton = R.style.Widget_Zendeno_PillButton;
    public static final int Widget_Zendeno_PillButton_Primary = R.style.Widget_Zendeno_PillButton_Primary;
    public static final int Widget_Zendeno_PillButton_Secondary = R.style.Widget_Zendeno_PillButton_Secondary;
    public static final int Widget_Zendeno_SydaTixContactInfoListItem = R.style.Widget_Zendeno_SydaTixContactInfoListItem;
    public static final int Widget_Zendeno_SydaTixPermissionsItem = R.style.Widget_Zendeno_SydaTixPermissionsItem;
    /**
     * The lowercase name is copied as it stands from R.style. Only the right-hand side has to
     * match R, but every field in this class uses the R name unchanged, so a reader can move
     * between the two by name alone.
     */
    public static final int map_small_header = R.style.map_small_header;
    public static final int Body = R.style.Body;
    public static final int BodyEmphasis = R.style.BodyEmphasis;
    public static final int Heading1 = R.style.Heading1;
    public static final int Heading2 = R.style.Heading2;
    public static final int SubHeading1 = R.style.SubHeading1;
    /**
     * This id and Theme_ZendeNo_Dialog_Codes are separate resources. Style inheritance does not
     * make their values related, so each needs its own field.
     */
    public static final int Theme_ZendeNo_Dialog_Codes_FullWidth = R.style.Theme_ZendeNo_Dialog_Codes_FullWidth;
    public static final int TransparentBackgroundBottomSheetDialog = R.style.TransparentBackgroundBottomSheetDialog;
    public static final int TransparentProgressDialog = R.style.TransparentProgressDialog;
    public static final int TransparentProgressFragmentDialog = R.style.TransparentProgressFragmentDialog;
    public static final int Widget_ZendeNo_NavBarButton = R.style.Widget_ZendeNo_NavBarButton;
    public static final int Widget_ZendeNo_NavBarButton_Modal = R.style.Widget_ZendeNo_NavBarButton_Modal;
    public static final int Widget_ZendeNo_TextButton = R.style.Widget_ZendeNo_TextButton;
    public static final int Widget_Zendeno_FlatButton = R.style.Widget_Zendeno_FlatButton;
    public static final int Widget_Zendeno_FlatButton_Plateless = R.style.Widget_Zendeno_FlatButton_Plateless;
    public static final int Widget_Zendeno_FlatButton_Plateless_Modal = R.style.Widget_Zendeno_FlatButton_Plateless_Modal;
    public static final int Widget_Zendeno_FlatButton_Secondary = R.style.Widget_Zendeno_FlatButton_Secondary;
    /**
     * Like every other field, this one holds whatever R.style assigns, and nothing in this class
     * checks that two fields hold different ids.
     */
    public static final int Widget_Zendeno_FlatButton_Secondary_Modal = R.style.Widget_Zendeno_FlatButton_Secondary_Modal;
}
