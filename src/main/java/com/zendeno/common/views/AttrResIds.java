/*
 * Holds int constants named after view attributes and styles, read by field name. Like any static
 * final primitive set from a literal, each is a compile-time constant copied into the classes that
 * read it, so those classes must be recompiled to see a changed value. All thirty-five values
 * differ, so they can serve together as case labels in one switch.
 */
package com.zendeno.common.views;

/**
 * The class is abstract and declares no constructor, so it cannot be instantiated directly, yet a
 * subclass inherits every constant and can use it unqualified.
 */
public abstract class AttrResIds {
    /**
     * Fields are not declared in value order, so find one by name rather than by scanning for a
     * number.
     */
    public static final int sydaTixPermissionsItemViewStyle = 2130904215;
    public static final int title = 2130904350;
    public static final int hasRadioButton = 2130903639;
    public static final int drawableBackground = 2130903487;
    public static final int radioButtonId = 2130904080;
    public static final int zendeNoToolbarTransparentStyle = 2130904065;
    public static final int hasAddEditButton = 2130903635;
    public static final int maxFontScale = 2130903925;
    public static final int rightIconTint = 2130904100;
    public static final int sydaTixContactListItemViewStyle = 2130904214;
    public static final int iconTint = 2130903666;
    public static final int backgroundColor = 2130903116;
    public static final int description = 2130903467;
    public static final int trackingListBubbleView = 2130904393;
    public static final int link = 2130903821;
    public static final int drawableTintAlwaysOn = 2130903496;
    public static final int ostSeCartItemDetailsViewStyle = 2130904020;
    public static final int subtitle = 2130904205;
    public static final int hasBottomDivider = 2130903636;
    public static final int rightText = 2130904101;
    public static final int hasEditButton = 2130903638;
    public static final int cellTitle = 2130903255;
    public static final int type = 2130904404;
    public static final int zendeNoToolbarStyle = 2130904064;
    public static final int inputFieldSearchStyle = 2130903688;
    public static final int buttonText = 2130903221;
    public static final int rightIcon = 2130904099;
    public static final int isTextRawInputType = 2130903695;
    public static final int zendeNoToolbarSearchStyle = 2130904063;
    public static final int zendeNoExtraInfoViewStyle = 2130904062;
    public static final int drawableBackgroundTint = 2130903488;
    public static final int cellDescription = 2130903254;
    public static final int inputId = 2130903689;
    public static final int colorControlHighlightInverse = 2130903333;
    public static final int hasDrawableTint = 2130903637;
}
