/*
 * Tests the login databases through their DAOs. The newer database holds saved NAS logins and
 * per-NAS info. The older one holds the same logins, converted by migrateLoginInfoEntity, and must
 * take updates. Both singletons are cleared before each test, so getInstance opens the database
 * again.
 */
package com.velveza.libraryasustorlogin.login.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DataLoader;
import unnamed.NasLoginInfoDao;
import unnamed.StatementProvider;

/** The saved NAS logins, what each NAS reported, and the older login table kept in step. */
@RunWith(RobolectricTestRunner.class)
public class LoginDatabasesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetOpenDatabases() {
        LoginDatabaseKt.instance = null;
        LoginDatabase.instance = null;
    }

    /**
     * A login for the account admin on the given host id, with the given modify time.
     */
    private static NasLoginInfoEntity login(String hostId, String modifyTime) {
        NasLoginInfoEntity login = new NasLoginInfoEntity();
        login.setHostId(hostId);
        login.setAccount("admin");
        login.setPassword("secret");
        login.setModifyTime(modifyTime);
        return login;
    }

    @Test
    public void savesNasLoginsAndNasInfo() {
        LoginDatabaseKt database = LoginDatabaseKt.getInstance(context);
        NasLoginInfoDao dao = database.nasLoginInfoDao();
        NasLoginInfoEntity first = login("h1", "1");
        assertEquals(1, dao.insert(Collections.singletonList(first)).length);
        // Inserting the same login again adds nothing and returns -1 as its row id.
        assertArrayEquals(new long[] {-1}, dao.insert(Collections.singletonList(first)));
        dao.insert(Collections.singletonList(login("h2", "2")));
        first.setPassword("changed");
        assertEquals(1, dao.update(first));
        // find by host id and account returns the updated row, equal to the changed entity.
        assertEquals(first, dao.find("h1", "admin"));
        List<NasLoginInfoEntity> all = database.loginInfoDao().getAll();
        // h2, inserted later and with the larger modify time, is listed first.
        assertEquals("h2", all.get(0).getHostId());

        StatementProvider nasInfo = database.nasInfoDao();
        nasInfo.insert(Collections.singletonList(new NasInfoEntity("h1", "admin", "4.3", "{}")));
        nasInfo.update(new NasInfoEntity("h1", "admin", "5.0", "{}"));
        // The update replaced the h1 row instead of adding one, so it counts once; h2 has no info.
        assertEquals(1, nasInfo.count("h1", "admin"));
        assertEquals(0, nasInfo.count("h2", "admin"));
    }

    @Test
    public void keepsTheOlderLoginTableInStep() {
        DataLoader dao = LoginDatabase.getInstance(context).loginInfoDao();
        NasLoginInfoEntity login = login("h1", "1");
        dao.insert(Collections.singletonList(login.migrateLoginInfoEntity()));
        login.setPort("8001");
        // The converted entity, after the port change, updates the one stored row, and the
        // password stays as inserted.
        assertEquals(1, dao.update(login.migrateLoginInfoEntity()));
        LoginInfoEntity stored = (LoginInfoEntity) dao.fetchAll().get(0);
        assertEquals("8001", stored.getPort());
        assertEquals("secret", stored.getPassword());
    }
}
