/*
 * Holds three int constants named for dialog window themes, with no behavior of its own.
 */
package unnamed;

public abstract class DialogThemes {
    public static final int DialogWindowTheme = 2132017471;
    public static final int FloatingDialogTheme = 2132017507;
    public static final int FloatingDialogWindowTheme = 2132017508;

}
