/*
 * Keeps any int passed to setSelector, with no range check.
 */
package app.compat;

/**
 * A date picker calendar's selector mode (1 or 2); ClickDispatcher toggles it.
 */
public class DatePickerCalendar {
    public int selector;

    public void setSelector(int mode) {
        this.selector = mode;
    }
}
