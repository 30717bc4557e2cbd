/*
 * Supplies default values for composition locals. Each of the thirty static instances carries a
 * different kind from 0 to 29, and invoke returns the value for that kind. Some kinds return null,
 * false or true, some build a fresh object on every call, and some return shared singletons. Kinds
 * 4 to 8 have no usable default and throw instead of returning.
 */
package unnamed;

import android.graphics.PathMeasure;

import java.util.LinkedHashMap;

import kotlin.KotlinNothingValueException;

public final class CompositionLocalDefault extends LambdaBase implements Function0 {
    /**
     * The number in a field's name does not match its kind. For example, defaultProvider1 uses
     * kind 29 and so falls to the default branch.
     */
    public static final CompositionLocalDefault defaultProvider0 = new CompositionLocalDefault(0, 18);
    public static final CompositionLocalDefault defaultProvider1 = new CompositionLocalDefault(0, 29);
    public static final CompositionLocalDefault defaultProvider10 = new CompositionLocalDefault(0, 9);
    public static final CompositionLocalDefault defaultProvider11 = new CompositionLocalDefault(0, 10);
    public static final CompositionLocalDefault defaultProvider12 = new CompositionLocalDefault(0, 28);
    public static final CompositionLocalDefault defaultProvider13 = new CompositionLocalDefault(0, 27);
    public static final CompositionLocalDefault defaultProvider14 = new CompositionLocalDefault(0, 26);
    public static final CompositionLocalDefault defaultProvider15 = new CompositionLocalDefault(0, 25);
    public static final CompositionLocalDefault defaultProvider16 = new CompositionLocalDefault(0, 0);
    public static final CompositionLocalDefault defaultProvider17 = new CompositionLocalDefault(0, 11);
    public static final CompositionLocalDefault defaultProvider18 = new CompositionLocalDefault(0, 17);
    public static final CompositionLocalDefault defaultProvider19 = new CompositionLocalDefault(0, 3);

    public static final CompositionLocalDefault defaultProvider2 = new CompositionLocalDefault(0, 19);

    public static final CompositionLocalDefault defaultProvider20 = new CompositionLocalDefault(0, 4);
    public static final CompositionLocalDefault defaultProvider21 = new CompositionLocalDefault(0, 6);
    public static final CompositionLocalDefault defaultProvider22 = new CompositionLocalDefault(0, 16);
    public static final CompositionLocalDefault defaultProvider3 = new CompositionLocalDefault(0, 20);
    public static final CompositionLocalDefault defaultProvider4 = new CompositionLocalDefault(0, 2);
    public static final CompositionLocalDefault defaultProvider5 = new CompositionLocalDefault(0, 21);
    public static final CompositionLocalDefault defaultProvider6 = new CompositionLocalDefault(0, 12);
    public static final CompositionLocalDefault defaultProvider7 = new CompositionLocalDefault(0, 24);
    public static final CompositionLocalDefault defaultProvider8 = new CompositionLocalDefault(0, 13);
    public static final CompositionLocalDefault defaultProvider9 = new CompositionLocalDefault(0, 5);
    public static final CompositionLocalDefault defaultProvider23 = new CompositionLocalDefault(0, 1);
    public static final CompositionLocalDefault defaultProvider24 = new CompositionLocalDefault(0, 7);
    public static final CompositionLocalDefault defaultProvider25 = new CompositionLocalDefault(0, 8);
    public static final CompositionLocalDefault defaultProvider26 = new CompositionLocalDefault(0, 14);
    public static final CompositionLocalDefault defaultProvider27 = new CompositionLocalDefault(0, 15);
    public static final CompositionLocalDefault defaultProvider28 = new CompositionLocalDefault(0, 22);
    public static final CompositionLocalDefault defaultProvider29 = new CompositionLocalDefault(0, 23);

    /**
     * Kind is fixed per instance and selects the branch in invoke.
     */
    public final int kind;

    /**
     * arity is passed on to LambdaBase, and every static instance uses 0, matching the no-argument
     * invoke.
     */
    public CompositionLocalDefault(int arity, int i) {
        super(arity);
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            // Kinds 0, 2, 3, 12, 17, 20, 25 and 26 all yield null. Kinds 1, 10 and 22 yield false,
            // and kind 13 yields true.
            case 0 -> null;
            case 1 -> Boolean.FALSE;
            case 2, 3 -> null;
            case 4 -> {
                // Kinds 4 to 7 name the missing local and then throw, so reading any of them
                // without a provider always fails.
                CompositionLocalErrors.noLocalProvidedFor("LocalTextToolbar");
                throw null;
            }
            case 5 -> {
                CompositionLocalErrors.noLocalProvidedFor("LocalUriHandler");
                throw null;
            }
            case 6 -> {
                CompositionLocalErrors.noLocalProvidedFor("LocalViewConfiguration");
                throw null;
            }
            case 7 -> {
                CompositionLocalErrors.noLocalProvidedFor("LocalWindowInfo");
                throw null;
            }
            case 8 -> {
                // Kind 8 reports an unexpected call and then throws KotlinNothingValueException,
                // so reading it without a provider fails.
                ComposerErrors.reportError("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            }
            case 9 -> {
                // Each call wraps ColorValue.defaultValue in a new ColorValue.
                long j = ColorValue.defaultValue;
                yield new ColorValue(j);
            }
            case 10 -> Boolean.FALSE;
            case 11 -> DefaultInstance.INSTANCE;
            case 12 -> null;
            case 13 -> Boolean.TRUE;
            // Kinds 14 and 28 return a new IntSpec of 48 and 0 respectively, and kind 15 returns a
            // new IntOption(3). Every read gets a new instance.
            case 14 -> new IntSpec(48);
            case 15 -> new IntOption(3);
            case 16 -> new OverscrollStyle();
            case 17 -> null;
            case 18 -> {
                PagingDefaults pagingDefaults = PagingDefaults.INSTANCE;
                // Kind 18 builds a refresh event over a single PageData made from 0 and the empty
                // list. The call also passes two zero arguments, LoadStates.d and a null final
                // argument.
                yield BitUtils.createRefresh(PlaylistSelection.listOf(new PageData(0, EmptyList2.INSTANCE)), 0, 0, LoadStates.d, null);
            }
            // Kinds 19, 21, 24 and 27 allocate new mutable objects on each call, so reads never
            // share them. Kinds 11 and 23 reuse singletons.
            case 19 -> new PathMeasureWrapper(new PathMeasure());
            case 20 -> null;
            case 21 -> new DefaultRegistry();
            case 22 -> Boolean.FALSE;
            case 23 -> SharedDefault.INSTANCE;
            case 24 -> new MapRegistry(new LinkedHashMap());
            case 25, 26 -> null;
            case 27 -> new DefaultHolder();
            case 28 -> new IntSpec(0);
            // Kind 29 is the only kind with no explicit case, and it returns
            // FallbackDefault.INSTANCE.
            default -> FallbackDefault.INSTANCE;
        };
    }
}
