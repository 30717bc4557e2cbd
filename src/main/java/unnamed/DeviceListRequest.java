package unnamed;

/** A list_local_device (requestType 1) or list_network_device (4) request of the device screen. */
public final class DeviceListRequest {
    public final CastDeviceViewModel viewModel;
    public final int requestType;

    public DeviceListRequest(CastDeviceViewModel viewModel, int requestType) {
        this.viewModel = viewModel;
        this.requestType = requestType;
    }
}
