/*
 * Gathers the box queries and actions the app uses for device information, login, firmware, the
 * user list and support data. getFriendlyName and isReachable declare checked feature or HTTP
 * exceptions, and downloadSupportData throws IOException, so callers must handle those at these
 * calls; the other methods declare none.
 */
package app.api;

import java.io.IOException;
import java.io.OutputStream;

import de.zalriza.efa.api.exceptions.FeatureUnavailableException;
import de.zalriza.efa.api.exceptions.HttpException;

import de.zalriza.efa.api.models.boxconfig.AnonymousLoginResponse;
import de.zalriza.efa.api.models.boxconfig.FirmwareInfoResponse;
import de.zalriza.efa.api.models.boxconfig.GetDeviceInfoResponse;
import de.zalriza.efa.api.models.boxconfig.GetSupportDataInfoResponse;
import de.zalriza.efa.api.models.boxconfig.GetUserListResponse;

/**
 * Information about the box and its login, gathered from several of its interfaces.
 */
public interface BoxInfoApi {
    String getFriendlyName() throws FeatureUnavailableException, HttpException;

    GetSupportDataInfoResponse getSupportDataInfo();

    boolean isPasswordLoginEnabled();

    GetUserListResponse getUserList();

    boolean setSupportDataMode(GetSupportDataInfoResponse.Mode mode);

    GetDeviceInfoResponse login();

    /**
     * The support data is written into the stream the caller passes, not returned.
     */
    void downloadSupportData(OutputStream outputStream) throws IOException;

    AnonymousLoginResponse getAnonymousLogin();

    FirmwareInfoResponse getFirmwareInfo();

    int getSecurePort();

    boolean isReachable() throws FeatureUnavailableException;
}
