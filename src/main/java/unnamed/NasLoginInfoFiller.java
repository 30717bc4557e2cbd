/*
 * Coroutine body that completes a NasLoginInfoEntity with its stored password and the values in
 * EditServerActivity's form. invoke makes a fresh copy through create and runs invokeSuspend once.
 * The body looks up the stored row by the entity's host id and account. It builds the Room
 * database on first use and keeps it in LoginDatabaseKt.instance for later calls.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.kt.EditServerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class NasLoginInfoFiller extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NasLoginInfoEntity entity;
    public final EditServerActivity activity;

    /**
     * Arity 2 matches the scope and continuation taken by invoke.
     */
    public NasLoginInfoFiller(NasLoginInfoEntity entity, EditServerActivity activity, Continuation continuation) {
        super(2, continuation);
        this.entity = entity;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((NasLoginInfoFiller) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new NasLoginInfoFiller(this.entity, this.activity, continuation);
    }

    // Fills the entity with the stored password and the values currently entered in the form.
    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(object);
        LoginDatabaseKt loginDatabaseKt = LoginDatabaseKt.instance;
        EditServerActivity editServerActivity = this.activity;
        if (loginDatabaseKt == null) {
            Context applicationContext = editServerActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            // Main-thread queries are allowed, so Room does not reject the lookup below when it
            // runs on the main thread. Both migrations are registered before build.
            RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(applicationContext, LoginDatabaseKt.class, "velvezaNasLoginInfo.db");
            databaseBuilder.allowMainThreadQueries();
            databaseBuilder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration);
            loginDatabaseKt = (LoginDatabaseKt) databaseBuilder.build();
            LoginDatabaseKt.instance = loginDatabaseKt;
        }
        NasLoginInfoEntity entity = loginDatabaseKt.dao().findByHostIdAndAccount(this.entity.getHostId(), this.entity.getAccount());
        // With no stored row the password becomes null, replacing any value the entity held.
        this.entity.setPassword(entity != null ? entity.getPassword() : null);
        NasLoginInfoEntity nasLoginInfoEntity = this.entity;
        int i = EditServerActivity.MODE;
        // Description, port and HTTPS flag are overwritten from the form. Host id and account,
        // used as the lookup key, stay as they were.
        nasLoginInfoEntity.setDescription(editServerActivity.getBinding().form.getMDescription());
        this.entity.setPort(editServerActivity.getBinding().form.getMPort());
        this.entity.setUseHttps(editServerActivity.getBinding().form.getMUseHttps());
        // No suspension point is reached, so the body finishes in a single call.
        return Unit.INSTANCE;
    }
}
