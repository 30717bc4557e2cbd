package unnamed;

import androidx.room.util.DBUtil;

import java.util.List;

public final class DataLoader {
    public final EntityBindingAdapter secondCache;
    public final AppDataHelpers firstCache;
    public final EntityBindingAdapter thirdCache;
    public final MusicDatabase source;

    /**
     * Runs the query on the database and returns its list; the calling thread waits until it
     * finishes.
     */
    public final List fetchAll() {
        DbQueryTask dbQueryTask = new DbQueryTask(12);
        return (List) DBUtil.performBlocking(this.source, true, false, dbQueryTask);
    }

    public DataLoader(MusicDatabase database) {
        this.source = database;
        this.firstCache = new AppDataHelpers(6);
        this.secondCache = new EntityBindingAdapter(6);
        this.thirdCache = new EntityBindingAdapter(7);
    }
}
