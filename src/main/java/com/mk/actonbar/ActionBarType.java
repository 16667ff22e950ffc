/*
 * Selects how the action bar is hosted: in the window's custom title (DSACTIONBAR) or not (NONE).
 */
package com.mk.actonbar;

public enum ActionBarType {
    DSACTIONBAR, NONE
}
