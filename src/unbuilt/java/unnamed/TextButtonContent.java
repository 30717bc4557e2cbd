/*
 * Supplies a button's content as a three-argument function that shows the stored text.
 */
package unnamed;

public final class TextButtonContent implements TripleFunction {
    public final String text;

    public TextButtonContent(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        ButtonScope buttonScope = (ButtonScope) o1;
        UiComposer composer = (UiComposer) o2;
        int changed = ((Number) o3).intValue();
        Checks.checkNotNullParameter(buttonScope, "$this$TextButton");
        // When changed masked with 0x11 equals 16 and the composer is skipping, the group is
        // skipped and no text is emitted.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipCurrentGroup();
        } else {
            TextComposables.Text(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                    0, 131070);
        }
        return UnitValue.INSTANCE;
    }
}
