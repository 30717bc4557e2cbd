/*
 * Unit checks of two rules without a server: the add-source screen keeps a picked folder once
 * whatever the case of its path, and device icons are chosen by reserved id before any keyword in
 * the name.
 */
package com.velveza.aimusics.home.mediasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velveza.aimusics.R;
import com.velveza.aimusics.cast.bean.CastDeviceModel;
import com.velveza.aimusics.home.bean.FolderInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CastDeviceViewModel;

/** The rules the media-source and output-device screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class MediaSourceRulesTest {
    private static FolderInfoModel folder(String path, boolean checked) {
        FolderInfoModel f = new FolderInfoModel();
        f.setFilePath(path);
        f.setChecked(checked);
        return f;
    }

    @Test
    public void aPickedFolderIsKeptOnceWhateverItsCase() {
        // The activity is made with new rather than launched, so only updateSelection and its
        // selection list are exercised.
        AddSourceActivity screen = new AddSourceActivity();
        screen.updateSelection(folder("/Music", true));
        // Unchecking '/music' drops the checked '/Music', so paths are matched without regard to
        // case.
        screen.updateSelection(folder("/music", false));
        assertTrue(screen.selectedFolders.isEmpty());
        screen.updateSelection(folder("/Music", true));
        // A second pick of the same path in another case replaces the first, keeping one entry
        // with the latest spelling, '/MUSIC'.
        screen.updateSelection(folder("/MUSIC", true));
        assertEquals(1, screen.selectedFolders.size());
        assertEquals("/MUSIC", ((FolderInfoModel) screen.selectedFolders.get(0)).getFilePath());
    }

    @Test
    public void deviceIconsGoByReservedIdThenFirstKeyword() {
        CastDeviceModel device = new CastDeviceModel();
        device.setCardName("USB Chromecast");
        device.setDevID(-3);
        // Id -3 gives the no-device icon even though the card name holds 'Chromecast'; with id 0
        // the keyword in the name decides.
        assertEquals(R.drawable.ic_device_none, CastDeviceViewModel.getDeviceIconRes(true, device));
        device.setDevID(0);
        assertEquals(R.drawable.ic_device_chromecast, CastDeviceViewModel.getDeviceIconRes(true, device));
        // For a network device the host name decides instead, here giving the AirPlay icon.
        device.setNetworkDevice(true);
        device.setHost("Jack's appletv");
        assertEquals(R.drawable.ic_device_airplay, CastDeviceViewModel.getDeviceIconRes(false, device));
    }
}
