package unnamed;

/**
 * An action chosen on one row of a list (its more menu or a button): action is the menu's code and
 * item the row's entity. The GLUE classes that implement it handle the rows of their screen.
 */
public interface ItemListener {
    void onItemAction(int action, Object item);
}
