/*
 * Gives blocking access to a LoginDatabase through Room's DBUtil.performBlocking. Each method
 * builds a task object and hands it over, and performBlocking runs the task against the database
 * and returns its result. The read runs read-only and outside a transaction. Both writes run
 * inside a transaction and receive this loader as their first argument.
 */
package unnamed;

import androidx.room.util.DBUtil;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import java.util.List;

public final class DataLoader {
    public final EntityBindingAdapter secondCache;
    public final AppDataHelpers firstCache;
    public final EntityBindingAdapter thirdCache;
    public final LoginDatabase source;

    /**
     * Blocks the calling thread until the query task finishes, then returns its result as an
     * untyped List.
     */
    public final List fetchAll() {
        DbQueryTask dbQueryTask = new DbQueryTask(12);
        return (List) DBUtil.performBlocking(this.source, true, false, dbQueryTask);
    }

    public DataLoader(LoginDatabase database) {
        this.source = database;
        this.firstCache = new AppDataHelpers(6);
        this.secondCache = new EntityBindingAdapter(6);
        this.thirdCache = new EntityBindingAdapter(7);
    }

    /** Inserts the logins not saved yet. */
    public final void insert(List<LoginInfoEntity> entities) {
        // Runs writable and inside one transaction, so the task's changes to the list commit
        // together.
        DBUtil.performBlocking(this.source, false, true, new ListUpdateTask(9, this, entities));
    }

    /** Returns the number of rows changed. */
    public final int update(LoginInfoEntity entity) {
        // The task's result is unboxed to int, so a null result would throw a NullPointerException
        // here.
        return (Integer) DBUtil.performBlocking(this.source, false, true, new ListUpdateTask(10, this, entity));
    }
}
