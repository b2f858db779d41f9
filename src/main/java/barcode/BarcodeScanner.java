/*
 * Scanner that returns a task yielding the barcodes found in an input frame. When it is registered
 * as a lifecycle observer, close runs on ON_DESTROY.
 */
package barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import detection.Barcode;

import image.InputFrame;

import tasks.ResultTask;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable, LifecycleObserver, com.google.android.gms.common.api.e_2 {
    ResultTask<List<Barcode>> detectBarcodes(InputFrame input);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
