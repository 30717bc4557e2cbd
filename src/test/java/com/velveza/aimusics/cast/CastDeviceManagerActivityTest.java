/*
 * Drives the output-device screen against a stub NAS server to check that choosing a NAS sound
 * device moves playback there and that choosing the phone moves it back. Before each test the
 * shared connection state is cleared and a fresh stub server is started and logged in; after each
 * test the server is stopped. The test reads the screen's device list and clicks its rows and
 * footer. It then checks the app's connection state and the server's own record of its local
 * devices.
 */
package com.velveza.aimusics.cast;

import static org.junit.Assert.assertEquals;
import static unnamed.NasTestSupport.ask;
import static unnamed.NasTestSupport.await;
import static unnamed.NasTestSupport.row;

import com.velveza.aimusics.cast.bean.CastDeviceModel;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubs.nas.NasServer;
import unnamed.ConnectionState;
import unnamed.NasTestSupport;

/** Job 8: playing on the phone or on one of the NAS's sound devices. */
@RunWith(RobolectricTestRunner.class)
public class CastDeviceManagerActivityTest {
    private NasServer nas;

    @Before
    public void start() throws Exception {
        // Cleared before the login so that no output mode or chosen device from an earlier test
        // remains in the shared state.
        ConnectionState.instance = null;
        nas = NasTestSupport.startAndLogin();
    }

    @After
    public void stop() {
        nas.stop();
    }

    /**
     * Joins each device name with ';' and marks selected ones with '*', so a whole list compares
     * as one string; for example the NAS list reads 'None;HDMI 0*;USB Audio;divider;Living Room
     * Speaker;'.
     */
    private static String names(ArrayList<CastDeviceModel> devices) {
        StringBuilder s = new StringBuilder();
        for (CastDeviceModel d : devices) {
            s.append(d.getDevName()).append(d.isSelected() ? "*" : "").append(';');
        }
        return s.toString();
    }

    @Test
    public void choosingANasDeviceMovesTheOutputThereAndBack() throws Exception {
        CastDeviceManagerActivity screen = Robolectric.buildActivity(CastDeviceManagerActivity.class).setup().get();
        // Waits for the first load, which holds one entry before the NAS side is chosen.
        await(() -> screen.deviceList.size() == 1);
        screen.nasDeviceLayout.performClick();
        // After switching to the NAS side there are five rows, a divider among them, with 'HDMI 0'
        // selected.
        await(() -> screen.deviceList.size() == 5);
        assertEquals("None;HDMI 0*;USB Audio;divider;Living Room Speaker;", names(screen.deviceList));

        // Row 2 is 'USB Audio' in the list above; the footer then confirms the choice and closes
        // the screen.
        row(screen.recyclerView, 2).performClick();
        screen.footerActionExecutor.performClick();
        await(screen::isFinishing);
        // The mode is 1 after a NAS device is chosen and 0 after the phone is chosen, as the
        // second half checks.
        assertEquals(1, ConnectionState.getInstance().outputMode);
        assertEquals("USB Audio", ConnectionState.getInstance().currentDevice.getDevName());
        // The server's own list confirms the switch: its first local device now has state 0 and
        // its second has state 1.
        JSONArray local = ask(nas, "/apps/soundsgood/localplayer.cgi", "act=list_local_device").getJSONArray("local_device");
        assertEquals(0, local.getJSONObject(0).getInt("state"));
        assertEquals(1, local.getJSONObject(1).getInt("state"));

        // A second screen opens with the five NAS rows, so the choice has persisted; clicking the
        // phone side shrinks the list back to one.
        CastDeviceManagerActivity again = Robolectric.buildActivity(CastDeviceManagerActivity.class).setup().get();
        await(() -> again.deviceList.size() == 5);
        again.mobileDeviceLayout.performClick();
        await(() -> again.deviceList.size() == 1);
        again.footerActionExecutor.performClick();
        await(again::isFinishing);
        assertEquals(0, ConnectionState.getInstance().outputMode);
    }
}
