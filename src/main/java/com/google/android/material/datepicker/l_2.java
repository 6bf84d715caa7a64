package com.google.android.material.datepicker;

/**
 * A calendar's selector mode (1 or 2); ClickDispatcher toggles it.
 */
public class l_2 {
    public int e;

    public void i(int mode) {
        this.e = mode;
    }
}
