/*
 * Holds two static cm1 instances, each created once at class load.
 */
package unnamed;

public abstract class LazyHolder {

    public static final cm1 lazyFirst = new cm1(u9.r);

    public static final cm1 lazySecond = new cm1(v9.r);
}
