package unnamed;

/** The NAS session holder ({@link ApiClient}) under the name some callers give it. */
public interface ConfigState extends ServerListStore {
}
