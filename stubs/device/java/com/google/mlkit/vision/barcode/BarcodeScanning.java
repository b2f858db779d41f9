// Stand-in for the barcode detection that Google Play services does on the phone. The app uses ML Kit's thin
// barcode client (play-services-mlkit-barcode-scanning), whose detector is a Play-services module that
// Robolectric's phone doesn't have; this entry point hands out a scanner that decodes the QR code in a camera
// frame's luminance plane with ZXing and answers through ML Kit's own task and Barcode types.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;
import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeScanning {
    private BarcodeScanning() {}

    public static BarcodeScanner getClient() {
        return new QrScanner();
    }

    /** The app asks for QR codes only, which is what this scanner reads. */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new QrScanner();
    }

    private static final class QrScanner implements BarcodeScanner {
        private final ExecutorService worker = Executors.newSingleThreadExecutor();

        /** Decodes on a worker thread; the task's listeners run on the main thread, as ML Kit's do. */
        @Override
        public Task<List<Barcode>> process(InputImage image) {
            return Tasks.call(worker, () -> decode(image));
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotationDegrees) {
            return process(InputImage.fromMediaImage(image, rotationDegrees));
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
            return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
        }

        @Override
        public Task<List<Barcode>> process(MlImage image) {
            throw new UnsupportedOperationException("the app scans camera frames only");
        }

        @Override
        public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
            throw new UnsupportedOperationException("the app scans camera frames only");
        }

        @Override
        public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            throw new UnsupportedOperationException("the app scans camera frames only");
        }

        @Override
        public int getDetectorType() {
            return TYPE_BARCODE_SCANNING;
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        @Override
        public void close() {
            worker.shutdown();
        }

        /** The QR code in the frame's luminance (Y) plane, if there is one. */
        private static List<Barcode> decode(InputImage image) {
            Image.Plane luminance = image.getPlanes()[0];
            ByteBuffer buffer = luminance.getBuffer().duplicate();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, luminance.getRowStride(),
                    image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
            try {
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
                return Collections.singletonList(new Barcode(new Found(result)));
            } catch (ReaderException none) {
                return Collections.emptyList();
            }
        }
    }

    /** A decoded QR code as ML Kit's Barcode reads it: its text; the value isn't parsed into a type. */
    private static final class Found implements BarcodeSource {
        private final Result result;

        Found(Result result) {
            this.result = result;
        }

        @Override public int getFormat() { return Barcode.FORMAT_QR_CODE; }
        @Override public int getValueType() { return Barcode.TYPE_TEXT; }
        @Override public Rect getBoundingBox() { return null; }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
        @Override public String getDisplayValue() { return result.getText(); }
        @Override public String getRawValue() { return result.getText(); }
        @Override public byte[] getRawBytes() { return result.getRawBytes(); }
        @Override public Point[] getCornerPoints() { return null; }
    }
}
