package unnamed;

import android.app.Application;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.velveza.aimusics.R;
import com.velveza.aimusics.cast.bean.CastDeviceModel;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class CastDeviceViewModel extends AudioListViewModel {
    public MutableLiveData deviceModelState;
    public final ArrayList<CastDeviceModel> devices = new ArrayList<>();
    public final ActivityFunction deviceAdapter = new ActivityFunction(9, this);

    public CastDeviceViewModel(Application application) {
        super(application);
    }

    public MutableLiveData deviceListData;
    public MutableLiveData statusData;

    /** The devices to list: a list of CastDeviceModel. */
    public final MutableLiveData getDeviceListData() {
        if (deviceListData == null) {
            deviceListData = new MutableLiveData();
        }
        return deviceListData;
    }

    /** The act of each device change the NAS took. */
    public final MutableLiveData getStatusData() {
        if (statusData == null) {
            statusData = new MutableLiveData();
        }
        return statusData;
    }

    /** A RequestError when the NAS could not list or change its devices. */
    public final MutableLiveData getDeviceModelState() {
        if (deviceModelState == null) {
            deviceModelState = new MutableLiveData();
        }
        return deviceModelState;
    }

    /**
     * Determines the appropriate device icon resource ID based on the provided flag
     * and the currently selected device's information.
     *
     * @param activated 标志位，true 时使用带 _h 后缀的图标。
     * @return 对应设备类型的图标资源ID。
     */
    public static int getCastIconRes(boolean activated) {
        // When nothing is selected, a default local device with ID -1 is stored in the shared
        // state, so later callers see it too.
        ConnectionState deviceHolder = ConnectionState.getInstance();
        if (deviceHolder.currentDevice == null) {
            CastDeviceModel defaultDevice = new CastDeviceModel();
            // 设置默认设备的名称为设备的型号
            defaultDevice.setDevName(Build.MODEL); // 使用设备型号作为默认设备名称
            // 设置默认设备的状态为被选中
            defaultDevice.setSelected(true); // 将默认设备标记为已选中
            // 设置默认设备的ID为 -1
            defaultDevice.setDevID(-1); // 设置设备ID为 -1
            deviceHolder.currentDevice = defaultDevice; // 将该默认设备设为当前选中设备
        }

        return getDeviceIconRes(activated, deviceHolder.currentDevice);
    }

    /**
     * Determines the appropriate icon resource ID based on the device's card name.
     *
     * @param activated 标志位，true 时使用带 _h 后缀的图标。
     * @param deviceModel 设备模型对象，用于获取设备的详细信息。
     * @return 对应设备类型的图标资源ID。
     */
    public static int getDeviceIconRes(boolean activated, CastDeviceModel deviceModel) {
        // getCardName must not return null. Network devices match on their host instead, which is
        // not lowercased. Only the HDMI fallback honors activated besides IDs -1 and -2.
        String cardName = deviceModel.getCardName().toLowerCase(); // 获取设备的卡名并转换为小写
        if (deviceModel.isNetworkDevice()) {
            cardName = deviceModel.getHost();
        }

        // 默认选择 HDMI 图标，根据是否激活选择不同的图标资源
        int i = activated ? R.drawable.ic_playbar_hdmi_h : R.drawable.ic_playbar_hdmi;
        // Reserved IDs are checked before any name, so -1, -2 and -3 win over card names. The -3
        // icon ignores activated.
        if (deviceModel.getDevID() == -1) {
            // 如果设备 ID 为 -1，根据是否激活选择不同图标
            return activated ? R.drawable.ic_playbar_cast_device_h : R.drawable.ic_playbar_cast_device;
        }

        if (deviceModel.getDevID() == -2) {
            // 如果设备 ID 为 -2，也根据激活状态选择不同图标
            return activated ? R.drawable.ic_playbar_cast_h : R.drawable.ic_playbar_cast;
        }

        if (deviceModel.getDevID() == -3) {
            // 如果设备 ID 为 -3，返回 "None" 设备的图标
            return R.drawable.ic_device_none;
        }

        // 根据不同的关键字返回相应的设备图标
        if (cardName.contains("chromecast")) {
            // The first keyword match wins. For example, a name containing both "usb" and
            // "chromecast" gets the Chromecast icon.
            return R.drawable.ic_device_chromecast; // Chromecast 设备
        } else if (cardName.contains("spdif")) {
            return R.drawable.ic_device_spdif; // S/PDIF 设备
        } else if (cardName.contains("appletv")) {
            return R.drawable.ic_device_airplay; // Apple TV 设备
        } else if (cardName.contains("usb")) {
            return R.drawable.ic_device_usb; // USB 设备
        } else if (cardName.contains("jack")) {
            return R.drawable.ic_device_audiojack; // 音频插孔设备
        }

        // 如果是其他类型设备，返回 HDMI 设备图标
        return i;
    }

    /**
     * A value of 0 builds one local entry without a request. Any other value fetches local devices
     * from the server.
     */
    public final void refreshDeviceList(int i) {
        ArrayList<CastDeviceModel> deviceModels = this.devices;
        // The list is cleared first, so earlier entries never linger.
        deviceModels.clear();
        if (i == 0) {
            CastDeviceModel device = new CastDeviceModel();
            device.setDevName(Build.MODEL);  // 使用设备名称作为设备名
            device.setSelected(true);
            device.setCardName(Build.MODEL);  // 同样使用设备名称作为卡名
            device.setDevID(-1);

            // 添加到设备列表
            deviceModels.add(device);

            // 更新设备列表适配器
            this.deviceAdapter.update(deviceModels);
        } else {
            // 如果不是0，调用请求设备列表的方法
            requestDeviceList(1);
        }
    }

    public final void requestDeviceList(int i) {
        ServerListStore server = AppConfig.server;

        ItemInfoApi itemInfoApi = (ItemInfoApi) ServiceFactory.create(server, ItemInfoApi.class, null);
        Call<ResponseBody> call;

        // Only 1 (local) and 4 (network) issue a request; any other value returns without
        // enqueueing.
        if (i == 1) {
            server.prepare();
            call = itemInfoApi.listLocalDevices("list_local_device", AppConfig.getSessionId());
        } else {
            if (i != 4) {
                return;
            }
            server.prepare();
            call = itemInfoApi.listNetworkDevices("list_network_device", AppConfig.getSessionId());
        }
        if (call != null) {
            call.enqueue(new DeviceListCallback(this, this.deviceAdapter, i));
        }
    }

    /**
     * 4 selects the network endpoint, keyed by card name. Every other value uses the local
     * endpoint, keyed by device ID. The selected flag is sent as "enabled" or "disabled".
     */
    public final void setDeviceSelected(int i, CastDeviceModel castDeviceModel) {
        ServerListStore server = AppConfig.server;

        ItemInfoApi itemInfoApi = (ItemInfoApi) ServiceFactory.create(server, ItemInfoApi.class, null);
        Call<ResponseBody> call;
        String str = castDeviceModel.isSelected() ? "enabled" : "disabled";
        String str2;
        if (i != 4) {
            server.prepare();

            call = itemInfoApi.setLocalDevice("set_local_device", AppConfig.getSessionId(), str, castDeviceModel.getCardID(), String.valueOf(castDeviceModel.getDevID()));
            str2 = "set_local_device";
        } else {
            server.prepare();

            call = itemInfoApi.setNetworkDevice("set_network_device", AppConfig.getSessionId(), str, castDeviceModel.getCardName(), castDeviceModel.getCardID());
            str2 = "set_network_device";
        }
        // The action name tells the callback which update it is reporting.
        call.enqueue(new DeviceUpdateCallback(this, this.failureHandler, str2, 0));
    }
}
