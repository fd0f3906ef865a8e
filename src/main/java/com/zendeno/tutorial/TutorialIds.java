/*
 * Holds integer view IDs for tutorial layouts as static final fields, each given its value in the
 * static initializer.
 */
package com.zendeno.tutorial;

public abstract class TutorialIds{
    /**
     * Because their values come from the static block, none of these fields is a compile-time
     * constant: reads are not inlined into other classes and the fields cannot label switch cases.
     */
    public static final int background_image;
    public static final int cell_action_container;
    public static final int cell_action_primary;
    public static final int cell_action_secondary;
    public static final int close;
    public static final int desc;
    public static final int done;
    public static final int doneMiddle;
    public static final int foreground_image;
    public static final int horizontal_guideline;
    public static final int indicator;
    public static final int next;
    public static final int note;
    public static final int pager_indicator;
    public static final int skip;
    public static final int title;
    public static final int view_pager;

    static {
        // The static block runs once, on first use of TutorialIds.
        background_image = 2131296370;
        cell_action_container = 2131296435;
        cell_action_primary = 2131296436;
        cell_action_secondary = 2131296437;
        close = 2131296462;
        desc = 2131296529;
        done = 2131296563;
        doneMiddle = 2131296564;
        foreground_image = 2131296629;
        horizontal_guideline = 2131296674;
        indicator = 2131296699;
        next = 2131296839;
        note = 2131296846;
        pager_indicator = 2131296883;
        skip = 2131297037;
        title = 2131297130;
        view_pager = 2131297182;
    }
}
