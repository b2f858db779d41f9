/*
 * Implements BoxInfoApi by forwarding each call to exactly one client it was built with, without
 * combining or caching results. DeviceInfoService supplies the friendly name, device info and
 * secure port. FirmwareService supplies firmware data. LanSecurityService answers the user list,
 * anonymous login and reachability. The Lua client reports whether password login is enabled.
 * DeviceConfigService handles support-data info and mode, and SupportDataDownload streams the
 * support data itself.
 */
package app.feature;

import de.zalriza.efa.api.exceptions.FeatureUnavailableException;
import de.zalriza.efa.api.exceptions.HttpException;
import de.zalriza.efa.api.models.boxconfig.AnonymousLoginResponse;
import de.zalriza.efa.api.models.boxconfig.FirmwareInfoResponse;
import de.zalriza.efa.api.models.boxconfig.GetDeviceInfoResponse;
import de.zalriza.efa.api.models.boxconfig.GetSupportDataInfoResponse;
import de.zalriza.efa.api.models.boxconfig.GetUserListResponse;

import java.io.IOException;
import java.io.OutputStream;

import app.api.BoxInfoApi;

import app.boxinfo.JsonBoxInfo;

import app.fritz.tr064.DeviceConfigService;
import app.fritz.tr064.DeviceInfoService;
import app.fritz.tr064.FirmwareService;
import app.fritz.tr064.LanSecurityService;
import app.fritz.tr064.SettingsService;
import app.fritz.tr064.WlanService;

import app.net.Preconditions;

import app.smarthome.LuaLoginClient;

import app.supportdata.SupportDataDownload;

import app.upnp.TelbeviaUpnp;

public class BoxInfoService implements BoxInfoApi {
    private final JsonBoxInfo boxInfo;
    private final LuaLoginClient loginLua;
    private final DeviceInfoService deviceInfo;
    private final FirmwareService userInterface;
    private final DeviceConfigService supportData;
    private final LanSecurityService userList;
    private final WlanService accessInfo;
    private final TelbeviaUpnp telbeviaUpnp;
    private final SupportDataDownload mJasonBoxInfoImpl;
    private final SettingsService timeTr064;

    public BoxInfoService(JsonBoxInfo boxInfo, LuaLoginClient loginLua, DeviceInfoService deviceInfo, FirmwareService userInterface, DeviceConfigService supportData, LanSecurityService userList, WlanService accessInfo, TelbeviaUpnp telbeviaUpnp, SupportDataDownload mJasonBoxInfoImpl, SettingsService timeTr064) {
        // supportData and userList are not checked, so a null there surfaces only when a method
        // that uses it is called. The label strings differ from the parameter names they check.
        Preconditions.checkNotNull(boxInfo, "mJasonBoxInfoImpl");
        Preconditions.checkNotNull(loginLua, "loginLua");
        Preconditions.checkNotNull(deviceInfo, "deviceInfoTr064");
        Preconditions.checkNotNull(userInterface, "userInterfaceTr064");
        Preconditions.checkNotNull(telbeviaUpnp, "telbeviaUpnp");
        Preconditions.checkNotNull(mJasonBoxInfoImpl, "supportDataImpl");
        Preconditions.checkNotNull(timeTr064, "timeTr064");

        this.boxInfo = boxInfo;
        this.loginLua = loginLua;
        this.deviceInfo = deviceInfo;
        this.userInterface = userInterface;
        this.supportData = supportData;
        this.userList = userList;
        this.accessInfo = accessInfo;
        this.mJasonBoxInfoImpl = mJasonBoxInfoImpl;
        this.telbeviaUpnp = telbeviaUpnp;
        this.timeTr064 = timeTr064;
    }

    @Override
    public String getFriendlyName() throws FeatureUnavailableException, HttpException {
        // Declares FeatureUnavailableException and HttpException, which come straight from the
        // DeviceInfoService call.
        return this.deviceInfo.getGatewayFriendlyName();
    }

    @Override
    public GetSupportDataInfoResponse getSupportDataInfo() {
        return this.supportData.getSupportDataInfo();
    }

    @Override
    public boolean isPasswordLoginEnabled() {
        return this.loginLua.isLoginEnabled();
    }

    @Override
    public GetUserListResponse getUserList() {
        return this.userList.getUserList();
    }

    @Override
    public boolean setSupportDataMode(GetSupportDataInfoResponse.Mode mode) {
        // Returns the boolean from sendSupportData unchanged.
        return this.supportData.sendSupportData(mode);
    }

    @Override
    public GetDeviceInfoResponse login() {
        // No credentials are sent at this level. The result is DeviceInfoService's TR-064 device
        // info.
        return this.deviceInfo.getDeviceInfo();
    }

    @Override
    public void downloadSupportData(OutputStream outputStream) throws IOException {
        // Writes the support data into the caller's stream through SupportDataDownload.
        // IOException propagates unchanged.
        this.mJasonBoxInfoImpl.writeTo(outputStream);
    }

    @Override
    public AnonymousLoginResponse getAnonymousLogin() {
        // Comes from the same LanSecurityService that serves getUserList and isReachable.
        return this.userList.getAnonymousLogin();
    }

    @Override
    public FirmwareInfoResponse getFirmwareInfo() {
        return this.userInterface.getFirmwareInfo();
    }

    @Override
    public int getSecurePort() {
        // Port number as reported by DeviceInfoService.
        return this.deviceInfo.getSecurityPort();
    }

    @Override
    public boolean isReachable() throws FeatureUnavailableException {
        // The box counts as reachable for a login when it answers the LAN security query.
        return this.userList.isSecurityEnabled();
    }
}
