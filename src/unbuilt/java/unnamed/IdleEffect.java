/*
 * Effect whose a only calls i on the target. DEFAULT is a shared instance built with 0, 0 and 3.
 */
package unnamed;

public final class IdleEffect extends h63 {
    public static final IdleEffect DEFAULT;

    static {
        IdleEffect idleEffect;
        idleEffect = new IdleEffect(0, 0, 3);
        DEFAULT = idleEffect;
    }

    @Override // unnamed.h63
    public final void a(f50 context, nj source, di4 target, lv3 options) {
        target.i();
    }

    public IdleEffect(int first, int second, int third) {
        super(first, second, third);
    }
}
