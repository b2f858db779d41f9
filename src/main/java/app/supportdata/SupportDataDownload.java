/*
 * Posts a multipart form holding a TR-064 session id and an empty SupportData field to
 * /cgi-bin/firmwarecfg, then copies the response body into the caller's stream.
 */
package app.supportdata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.fritz.tr064.DeviceConfigService;
import app.transfer.TransferClient;
import okhttp3.MultipartBody;
import okhttp3.Response;

/**
 * Downloads the box's support data file, logged in with a session id from TR-064.
 */
public class SupportDataDownload {
    private final TransferClient transferClient;
    private final DeviceConfigService deviceConfigService;

    public SupportDataDownload(TransferClient transferClient, DeviceConfigService deviceConfigService) {
        this.transferClient = transferClient;
        this.deviceConfigService = deviceConfigService;
    }

    public void writeTo(OutputStream outputStream) throws IOException {
        // The session id is fetched before the form is built, so if createUrlSid fails no request
        // is sent.
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sid", deviceConfigService.createUrlSid().getSid())
                .addFormDataPart("SupportData", "")
                .build();
        // TransferClient.post throws on a non-success status, so only successful responses reach
        // the copy; try-with-resources closes the stream and the response even when writing fails.
        try (Response response = transferClient.post("/cgi-bin/firmwarecfg", form);
             InputStream in = response.body().byteStream()) {
            byte[] buffer = new byte[8192];
            // The loop copies up to 8 KB per read until read returns -1; the output stream is left
            // open and unflushed for the caller.
            for (int n; (n = in.read(buffer)) >= 0; ) {
                outputStream.write(buffer, 0, n);
            }
        }
    }
}
