/*
 * Gathers the attribute sets and attribute indices that custom views read from layout XML,
 * following the R.styleable convention Android uses with TypedArray. Each int[] field is an
 * attribute set to pass to obtainStyledAttributes. Each int field named Set_attribute is the
 * position of that attribute inside the set's array and is used as the index argument of the
 * TypedArray getters. Most values are copied from R.styleable, but four sets (CellLeftCheckbox,
 * CellTermsCheckbox, CellWithDescriptionAndRadioButton and FloatingButton) give their indices as
 * literal numbers while their arrays still come from R. An index only has meaning together with
 * the array of its own set.
 */
package com.zendeno.common.views;

/**
 * Abstract and holding only static fields, so it is never instantiated; members are read as
 * StyleableAttributeIds.CellInput and so on.
 */
public abstract class StyleableAttributeIds {
    /**
     * This is an index, not an attribute id. With the TypedArray from
     * obtainStyledAttributes(attrs, CappedTextView), it selects the slot that holds maxFontScale.
     * Used with the array of another set, it would read whatever attribute sits at the same
     * position there.
     */
    public static final int CappedTextView_maxFontScale = R.styleable.CappedTextView_maxFontScale;
    /**
     * The android_ part marks an attribute from the platform android namespace, written
     * android:hint in XML. Names without it, such as CellInput_title, are attributes declared by
     * the app. Both kinds share one array and one run of indices per set.
     */
    public static final int CellInput_android_hint = R.styleable.CellInput_android_hint;
    public static final int CellInput_android_imeOptions = R.styleable.CellInput_android_imeOptions;
    public static final int CellInput_android_inputType = R.styleable.CellInput_android_inputType;
    public static final int CellInput_hasAddEditButton = R.styleable.CellInput_hasAddEditButton;
    public static final int CellInput_hasBottomDivider = R.styleable.CellInput_hasBottomDivider;
    public static final int CellInput_hasEditButton = R.styleable.CellInput_hasEditButton;
    public static final int CellInput_inputId = R.styleable.CellInput_inputId;
    public static final int CellInput_isTextRawInputType = R.styleable.CellInput_isTextRawInputType;
    public static final int CellInput_title = R.styleable.CellInput_title;
    public static final int CellLabelLeft_android_drawable = R.styleable.CellLabelLeft_android_drawable;
    public static final int CellLabelLeft_android_text = R.styleable.CellLabelLeft_android_text;
    public static final int CellLabelLeft_android_textColor = R.styleable.CellLabelLeft_android_textColor;
    public static final int CellLabelLeft_description = R.styleable.CellLabelLeft_description;
    public static final int CellLabelLeft_iconTint = R.styleable.CellLabelLeft_iconTint;
    public static final int CellLabelLeft_rightIcon = R.styleable.CellLabelLeft_rightIcon;
    public static final int CellLabelLeft_rightIconTint = R.styleable.CellLabelLeft_rightIconTint;
    public static final int CellLabelLeft_rightText = R.styleable.CellLabelLeft_rightText;
    /**
     * These literal indices read correctly only while android:checked is entry 0 and android:text
     * is entry 1 of the CellLeftCheckbox array. For example,
     * getBoolean(CellLeftCheckbox_android_checked, false) reads slot 0 of the TypedArray. Unlike
     * the R.styleable fields, these numbers do not follow a change to the set's attributes, so
     * they must be edited alongside it.
     */
    public static final int CellLeftCheckbox_android_checked = 0;
    public static final int CellLeftCheckbox_android_text = 1;
    /**
     * CellTermsCheckbox repeats the numbers 0 and 1 of CellLeftCheckbox, but the indices point
     * into different arrays, so equal numbers do not make them interchangeable. Index 2 for
     * backgroundColor needs that array to have at least three entries.
     */
    public static final int CellTermsCheckbox_android_checked = 0;
    public static final int CellTermsCheckbox_android_text = 1;
    public static final int CellTermsCheckbox_backgroundColor = 2;
    /**
     * Eight literal indices, 0 through 7, so the CellWithDescriptionAndRadioButton array must hold
     * at least eight attributes. Each number has to equal the position of its named attribute in
     * that array.
     */
    public static final int CellWithDescriptionAndRadioButton_android_checked = 0;
    public static final int CellWithDescriptionAndRadioButton_android_drawable = 1;
    public static final int CellWithDescriptionAndRadioButton_description = 2;
    public static final int CellWithDescriptionAndRadioButton_drawableTintAlwaysOn = 3;
    public static final int CellWithDescriptionAndRadioButton_hasDrawableTint = 4;
    public static final int CellWithDescriptionAndRadioButton_hasRadioButton = 5;
    public static final int CellWithDescriptionAndRadioButton_radioButtonId = 6;
    public static final int CellWithDescriptionAndRadioButton_title = 7;
    /**
     * From here the indices come from R.styleable again, so they follow any reordering of the
     * set's attributes without manual edits.
     */
    public static final int CellWithHeaderAbove_buttonText = R.styleable.CellWithHeaderAbove_buttonText;
    public static final int CellWithHeaderAbove_description = R.styleable.CellWithHeaderAbove_description;
    public static final int CellWithHeaderAbove_title = R.styleable.CellWithHeaderAbove_title;
    public static final int DialogIconCell_android_drawable = R.styleable.DialogIconCell_android_drawable;
    public static final int DialogIconCell_android_drawableTint = R.styleable.DialogIconCell_android_drawableTint;
    public static final int DialogIconCell_cellDescription = R.styleable.DialogIconCell_cellDescription;
    public static final int DialogIconCell_cellTitle = R.styleable.DialogIconCell_cellTitle;
    public static final int DummyStatusBarView_android_tint = R.styleable.DummyStatusBarView_android_tint;
    public static final int FlatButton_android_drawableEnd = R.styleable.FlatButton_android_drawableEnd;
    public static final int FlatButton_android_drawablePadding = R.styleable.FlatButton_android_drawablePadding;
    public static final int FlatButton_android_drawableStart = R.styleable.FlatButton_android_drawableStart;
    public static final int FlatButton_android_text = R.styleable.FlatButton_android_text;
    public static final int FlatButton_android_textAppearance = R.styleable.FlatButton_android_textAppearance;
    public static final int FlatButton_android_textColor = R.styleable.FlatButton_android_textColor;
    /**
     * The FloatingButton numbers do not run in declaration order: textAppearance is 0, textColor
     * 1, text 2, drawablePadding 3, drawableStart 4 and drawableEnd 5, so reading the label uses
     * slot 2, the third entry. They give positions in the FloatingButton array, not the field
     * order here. FlatButton above has the same six attribute names but takes its indices from
     * R.styleable, so its values cannot be assumed equal to these.
     */
    public static final int FloatingButton_android_drawableEnd = 5;
    public static final int FloatingButton_android_drawablePadding = 3;
    public static final int FloatingButton_android_drawableStart = 4;
    public static final int FloatingButton_android_text = 2;
    public static final int FloatingButton_android_textAppearance = 0;
    public static final int FloatingButton_android_textColor = 1;
    public static final int FullScreenTextWithIconView_android_drawable = R.styleable.FullScreenTextWithIconView_android_drawable;
    public static final int FullScreenTextWithIconView_android_drawablePadding = R.styleable.FullScreenTextWithIconView_android_drawablePadding;
    public static final int FullScreenTextWithIconView_android_drawableTint = R.styleable.FullScreenTextWithIconView_android_drawableTint;
    public static final int FullScreenTextWithIconView_drawableBackground = R.styleable.FullScreenTextWithIconView_drawableBackground;
    public static final int FullScreenTextWithIconView_drawableBackgroundTint = R.styleable.FullScreenTextWithIconView_drawableBackgroundTint;
    public static final int FullScreenTextWithIconView_subtitle = R.styleable.FullScreenTextWithIconView_subtitle;
    public static final int FullScreenTextWithIconView_title = R.styleable.FullScreenTextWithIconView_title;
    public static final int InputFieldSearch_android_hint = R.styleable.InputFieldSearch_android_hint;
    public static final int InputFieldSearch_android_imeOptions = R.styleable.InputFieldSearch_android_imeOptions;
    public static final int InputFieldSearch_drawableBackground = R.styleable.InputFieldSearch_drawableBackground;
    public static final int InputFieldSearchButton_android_text = R.styleable.InputFieldSearchButton_android_text;
    public static final int InputFieldSearchButton_drawableBackground = R.styleable.InputFieldSearchButton_drawableBackground;
    public static final int NavBarButton_android_text = R.styleable.NavBarButton_android_text;
    public static final int NavBarButton_android_textColor = R.styleable.NavBarButton_android_textColor;
    /**
     * ZendeNoLinkItem_hasBottomDivider, ZendeNoListItem_hasBottomDivider and
     * CellInput_hasBottomDivider name one XML attribute, yet each is a separate index into its own
     * set's array. A view must use the constant of the set it passed to obtainStyledAttributes.
     */
    public static final int ZendeNoLinkItem_android_drawableStart = R.styleable.ZendeNoLinkItem_android_drawableStart;
    public static final int ZendeNoLinkItem_android_minHeight = R.styleable.ZendeNoLinkItem_android_minHeight;
    public static final int ZendeNoLinkItem_hasBottomDivider = R.styleable.ZendeNoLinkItem_hasBottomDivider;
    public static final int ZendeNoLinkItem_link = R.styleable.ZendeNoLinkItem_link;
    public static final int ZendeNoLinkItem_title = R.styleable.ZendeNoLinkItem_title;
    public static final int ZendeNoListItem_android_drawable = R.styleable.ZendeNoListItem_android_drawable;
    public static final int ZendeNoListItem_android_minHeight = R.styleable.ZendeNoListItem_android_minHeight;
    public static final int ZendeNoListItem_android_text = R.styleable.ZendeNoListItem_android_text;
    public static final int ZendeNoListItem_android_tint = R.styleable.ZendeNoListItem_android_tint;
    public static final int ZendeNoListItem_hasBottomDivider = R.styleable.ZendeNoListItem_hasBottomDivider;
    public static final int ZendeNoListItem_subtitle = R.styleable.ZendeNoListItem_subtitle;
    public static final int JalraVexPackingInstructionView_android_drawable = R.styleable.JalraVexPackingInstructionView_android_drawable;
    public static final int JalraVexPackingInstructionView_android_text = R.styleable.JalraVexPackingInstructionView_android_text;
    public static final int SearchToolbar_android_hint = R.styleable.SearchToolbar_android_hint;
    public static final int SearchToolbar_android_imeOptions = R.styleable.SearchToolbar_android_imeOptions;
    public static final int SimpleEmptyStateView_android_icon = R.styleable.SimpleEmptyStateView_android_icon;
    public static final int SimpleEmptyStateView_android_subtitle = R.styleable.SimpleEmptyStateView_android_subtitle;
    public static final int SimpleEmptyStateView_android_title = R.styleable.SimpleEmptyStateView_android_title;
    public static final int TextButton_android_drawableEnd = R.styleable.TextButton_android_drawableEnd;
    public static final int TextButton_android_drawablePadding = R.styleable.TextButton_android_drawablePadding;
    public static final int TextButton_android_drawableStart = R.styleable.TextButton_android_drawableStart;
    public static final int TextButton_android_text = R.styleable.TextButton_android_text;
    public static final int TextButton_android_textColor = R.styleable.TextButton_android_textColor;
    public static final int ToastBar_android_description = R.styleable.ToastBar_android_description;
    public static final int ToastBar_android_title = R.styleable.ToastBar_android_title;
    public static final int ToastBar_type = R.styleable.ToastBar_type;
    public static final int TrackingNotificationSwitchView_android_drawable = R.styleable.TrackingNotificationSwitchView_android_drawable;
    public static final int TrackingNotificationSwitchView_subtitle = R.styleable.TrackingNotificationSwitchView_subtitle;
    public static final int TrackingNotificationSwitchView_title = R.styleable.TrackingNotificationSwitchView_title;
    /**
     * Each array field refers to the same array object as the R.styleable field it copies, and
     * final fixes the reference, not the entries. These arrays are what obtainStyledAttributes
     * receives to build the TypedArray that the indices above are read from.
     */
    public static final int[] CappedTextView = R.styleable.CappedTextView;
    public static final int[] CellInput = R.styleable.CellInput;
    public static final int[] CellLabelLeft = R.styleable.CellLabelLeft;
    public static final int[] CellLeftCheckbox = R.styleable.CellLeftCheckbox;
    public static final int[] CellTermsCheckbox = R.styleable.CellTermsCheckbox;
    public static final int[] CellWithDescriptionAndRadioButton = R.styleable.CellWithDescriptionAndRadioButton;
    public static final int[] CellWithHeaderAbove = R.styleable.CellWithHeaderAbove;
    public static final int[] DialogIconCell = R.styleable.DialogIconCell;
    public static final int[] DummyStatusBarView = R.styleable.DummyStatusBarView;
    public static final int[] FlatButton = R.styleable.FlatButton;
    /**
     * The FloatingButton array still comes from R.styleable, so the resource build sets its order
     * while its indices above are fixed numbers. The two must agree for each getter to read its
     * named attribute.
     */
    public static final int[] FloatingButton = R.styleable.FloatingButton;
    public static final int[] FullScreenTextWithIconView = R.styleable.FullScreenTextWithIconView;
    public static final int[] InputFieldSearch = R.styleable.InputFieldSearch;
    public static final int[] InputFieldSearchButton = R.styleable.InputFieldSearchButton;
    public static final int[] NavBarButton = R.styleable.NavBarButton;
    public static final int[] ZendeNoLinkItem = R.styleable.ZendeNoLinkItem;
    public static final int[] ZendeNoListItem = R.styleable.ZendeNoListItem;
    public static final int[] JalraVexPackingInstructionView = R.styleable.JalraVexPackingInstructionView;
    public static final int[] SearchToolbar = R.styleable.SearchToolbar;
    public static final int[] SimpleEmptyStateView = R.styleable.SimpleEmptyStateView;
    public static final int[] TextButton = R.styleable.TextButton;
    public static final int[] ToastBar = R.styleable.ToastBar;
    public static final int[] TrackingNotificationSwitchView = R.styleable.TrackingNotificationSwitchView;
}
