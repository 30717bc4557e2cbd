/*
 * Drives the server screens under Robolectric with two servers saved in the login database. The
 * first test lays out the list by hand and edits a server's description through
 * EditServerActivity. It then deletes a server after the confirm dialog, polling the main looper
 * until background work lands. The second test feeds one NAS to MainActivity's network service
 * discovery through the NsdManager shadow. It opens the server list from the login fragment, picks
 * that NAS and reads the chosen entity from Continuations.selectedEntity.
 */
package com.velveza.libraryasustorlogin.ui.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.Start;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Continuations;
import unnamed.NasLoginInfoDao;
import unnamed.ServiceDiscovery;

/** Job 17: the server manager shows, edits and deletes the saved servers; the server list offers the NASes on the LAN. */
@RunWith(RobolectricTestRunner.class)
public class ServerManagerActivityTest {
    private NasLoginInfoDao dao;

    @Before
    public void saveTwoServers() {
        // Clears the singleton, so this test's database is opened again before the two servers are
        // saved.
        LoginDatabaseKt.instance = null;
        dao = LoginDatabaseKt.getInstance(RuntimeEnvironment.getApplication()).nasLoginInfoDao();
        dao.insert(Arrays.asList(server("h1", "Living room", "1"), server("h2", "Office", "2")));
    }

    private static NasLoginInfoEntity server(String hostId, String name, String modifyTime) {
        NasLoginInfoEntity entity = new NasLoginInfoEntity();
        entity.setHostId(hostId);
        entity.setAccount("admin");
        // The host ends in the digits after the h, so h1 gives 192.0.2.1.
        entity.setHost("192.0.2." + hostId.substring(1));
        entity.setPort("8000");
        entity.setServerName(name);
        entity.setModifyTime(modifyTime);
        return entity;
    }

    private static String row(RecyclerView list, int index) {
        // The text of the second child of the row at index; the description check after the edit
        // looks there.
        return ((TextView) ((android.view.ViewGroup) list.getChildAt(index)).getChildAt(1)).getText().toString();
    }

    /**
     * Twenty rounds of idling the main looper with 10 ms sleeps between them, about 200 ms, so
     * work on other threads can post its results back.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsEditsAndDeletesSavedServers() throws Exception {
        ServerManagerActivity manager = Robolectric.buildActivity(ServerManagerActivity.class).setup().get();
        idle();
        RecyclerView list = manager.serverList;
        // Robolectric lays nothing out on its own, so measuring and laying out here gives the
        // RecyclerView its child rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(EditServerActivity.class.getName(), edit.getComponent().getClassName());
        // The server being edited, read right after the tap and before the editor is built.
        NasLoginInfoEntity editing = Continuations.editingServer;
        EditServerActivity editor = Robolectric.buildActivity(EditServerActivity.class, edit).setup().get();
        editor.getBinding().form.getDescriptionView().setText("Music NAS");
        editor.getBinding().save.performClick();
        // Saving is asynchronous, so the test idles up to 100 rounds until the editor finishes.
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("Music NAS", dao.find(editing.getHostId(), "admin").getDescription());
        // Robolectric does not deliver results back, so the manager receives it here and reloads.
        shadowOf(manager).receiveResult(edit, Activity.RESULT_OK, null);
        idle();
        list.layout(0, 0, 1080, 1920);
        // The edited server may have moved in the reload, so both rows are searched; the failure
        // message shows both.
        assertTrue(row(list, 0) + " / " + row(list, 1), (row(list, 0) + row(list, 1)).contains("Music NAS"));

        // The test expects the long click on the first row to delete this server.
        NasLoginInfoEntity removed = dao.getAll().get(0);
        list.getChildAt(0).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this server?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until only one server is left, then idles once more so the adapter catches up.
        for (int i = 0; i < 100 && dao.getAll().size() > 1; i++) {
            idle();
        }
        idle();
        assertNull(dao.find(removed.getHostId(), "admin"));
        assertEquals(1, manager.getServerAdapter().getItemCount());
        assertSame(false, confirm.isShowing());
    }

    @Test
    public void serverListOffersTheNasFoundOnTheLanAndTheManager() throws Exception {
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("nas-stand-in");
        // The type the discovery listens for; the attributes give the host id and say that HTTPS
        // is on at port 8001.
        found.setServiceType("_VELVEZA_ADM._tcp.");
        found.setHost(InetAddress.getByName("192.0.2.7"));
        found.setPort(8000);
        found.setAttribute("hostId", "h7");
        found.setAttribute("isHttpsEnabled", "1");
        found.setAttribute("httpsPort", "8001");
        Start.startProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In the foreground the app looks for NASes on the LAN; Android finds one and resolves it.
        NsdManager nsd = main.getSystemService(NsdManager.class);
        // The first discovery listener registered for the type receives the service, then the
        // resolve listener for it receives the resolved result.
        shadowOf(nsd).getDiscoveryListeners("_VELVEZA_ADM._tcp.").get(0).onServiceFound(found);
        shadowOf(nsd).getResolveListeners(found).get(0).onServiceResolved(found);
        // Waits up to 100 rounds for MainActivity to show its first fragment, so loginFragment
        // exists.
        for (int i = 0; i < 100 && main.currentFragment == null; i++) {
            idle();
        }
        shadowOf(main).clearNextStartedActivities();
        main.loginFragment.openServerList();
        ServerListActivity picker = Robolectric.buildActivity(ServerListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        try {
            assertEquals(Arrays.asList(found), picker.getServerAdapter().deviceList);
            ((ViewGroup) picker.serverList.getParent()).getChildAt(0).performClick();
            assertEquals(ServerManagerActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
            picker.serverList.measure(0, 0);
            picker.serverList.layout(0, 0, 1080, 1920);
            // Tapping the discovered NAS picks it and ends the picker with RESULT_OK.
            picker.serverList.getChildAt(0).performClick();
        } finally {
            // Runs even when a check fails, reporting the service as lost to the discovery holder.
            ServiceDiscovery.holder.get().onLost(found);
        }
        NasLoginInfoEntity picked = Continuations.selectedEntity;
        assertEquals("192.0.2.7", picked.getHost());
        // With HTTPS on, the chosen port is the HTTPS one, 8001, not the service port 8000.
        assertEquals("8001", picked.getPort());
        assertTrue(picked.isUseHttps());
        assertEquals("h7", picked.getHostId());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
