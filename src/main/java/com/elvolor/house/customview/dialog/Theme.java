/*
 * Two constants, LIGHT and DARK, naming a light or dark theme.
 */
package com.elvolor.house.customview.dialog;

public enum Theme {
    LIGHT, DARK
}
