/*
 * Holds every argument one call to ScreenContent.render needs and replays that call when invoked
 * with a composer. The constructor only copies its arguments into final fields: screen state and
 * two observable holders, navigation and scope objects, four boolean flags, style objects for
 * colours, shapes, typography and motion, eight callbacks and a label. invoke reads the composer
 * from its first argument and forwards all stored values with a flag word, then returns the shared
 * unit instance.
 */
package unnamed;

public final class ScreenContentLambda implements TwoArgFunction {
    public final ScreenState stateHolder;
    public final ObservableState file;
    public final ObservableState settings;
    public final NavigationController navController;
    public final ScreenScope scope;
    public final boolean isDirty;
    public final boolean hasError;
    public final boolean isLoading;
    public final boolean showSearch;
    public final Transmitter transmitter;
    public final Modifier2 layout;
    public final ScreenColors colors;
    public final ScreenShapes shapes;
    public final ScreenTypography typography;
    public final ScreenMotion motionScheme;
    public final ActionCallback onToggleSearch;
    public final ActionCallback onLoadingChanged;
    public final ActionCallback onFavoriteSelected;
    public final ActionCallback onContentSaved;
    public final ActionCallback onArtistSelected;
    public final ActionCallback onAlbumSelected;
    public final ActionCallback onNavigateBack;
    public final ActionCallback contentDescription;
    public final String label;

    /**
     * Stores each argument unchanged in the field of the same role.
     */
    public ScreenContentLambda(ScreenState state, ObservableState file, ObservableState settings, NavigationController navController, ScreenScope scope, boolean isDirty, boolean hasError, boolean isLoading, boolean showSearch, Transmitter transmitter, Modifier2 layout, ScreenColors colors, ScreenShapes shapes, ScreenTypography typography, ScreenMotion motionScheme, ActionCallback onToggleSearch, ActionCallback onLoadingChanged, ActionCallback onFavoriteSelected, ActionCallback onContentSaved, ActionCallback onArtistSelected, ActionCallback onAlbumSelected, ActionCallback onNavigateBack, ActionCallback contentDescription, String label, int flags) {
        this.stateHolder = state;
        this.file = file;
        this.settings = settings;
        this.navController = navController;
        this.scope = scope;
        this.isDirty = isDirty;
        this.hasError = hasError;
        this.isLoading = isLoading;
        this.showSearch = showSearch;
        this.transmitter = transmitter;
        this.layout = layout;
        this.colors = colors;
        this.shapes = shapes;
        this.typography = typography;
        this.motionScheme = motionScheme;
        this.onToggleSearch = onToggleSearch;
        this.onLoadingChanged = onLoadingChanged;
        this.onFavoriteSelected = onFavoriteSelected;
        this.onContentSaved = onContentSaved;
        this.onArtistSelected = onArtistSelected;
        this.onAlbumSelected = onAlbumSelected;
        this.onNavigateBack = onNavigateBack;
        this.contentDescription = contentDescription;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument must be a ComposeContext or the cast throws; the second argument is
        // not read.
        ComposeContext c = (ComposeContext) composer;
        // The flag word comes from a fixed constant passed through adjustFlags, not from the
        // caller's second argument.
        int updatedFlags = PlaylistSelection.adjustFlags(1572865);
        // Every call renders with the values captured at construction; anything that changes
        // between calls reaches the screen only through the objects those fields refer to.
        ScreenContent.render(this.stateHolder, this.file, this.settings, this.navController, this.scope, this.isDirty, this.hasError, this.isLoading, this.showSearch, this.transmitter, this.layout, this.colors, this.shapes, this.typography, this.motionScheme, this.onToggleSearch, this.onLoadingChanged, this.onFavoriteSelected, this.onContentSaved, this.onArtistSelected, this.onAlbumSelected, this.onNavigateBack, this.contentDescription, this.label, c, updatedFlags);
        // The same unit instance is returned every time, so the result carries no data.
        return UnitValue.instance;
    }
}
