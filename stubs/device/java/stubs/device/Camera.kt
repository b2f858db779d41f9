// Stand-in for the phone's camera. Robolectric's phone has no camera that CameraX can open, so CameraX is set up
// without one, and this camera shows what it is pointed at (a QR code sticker) to the image analysis that the app
// set on its camera controller, as CameraX hands over the camera's frames (YUV_420_888, on the app's executor).
package stubs.device

import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.CameraXConfig
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.InitializationException
import androidx.camera.core.RetryPolicy
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.TagBundle
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import stubs.device.StoredBox.all

object Camera {
    private const val WIDTH = 640
    private const val HEIGHT = 480

    /** Sets up CameraX in this process as the phone offers it: with no camera for CameraX to open. */
    @JvmStatic
    fun install() {
        val none = CameraFactory.Provider { _, _, _, _, _, _ -> throw InitializationException("the phone stand-in has no camera for CameraX") }
        runCatching {
            ProcessCameraProvider.configureInstance(
                CameraXConfig.Builder().setCameraFactoryProvider(none).setCameraProviderInitRetryPolicy(RetryPolicy.NEVER).build()
            )
        }
    }

    /**
     * Points the camera of the camera view that [screen] shows at a QR code holding [text]: the frame goes to the
     * analyzer that the app set on the view's controller, on the executor that the app gave for it; [text] null: at a
     * blank wall (a frame without a code).
     */
    @JvmStatic
    fun pointAtQrCode(screen: Activity, text: String?) {
        val controller = screen.window.decorView.all().filterIsInstance<PreviewView>().first().controller!!
        fun field(name: String): Any? = CameraController::class.java.getDeclaredField(name).apply { isAccessible = true }.get(controller)
        val analyzer = field("mAnalysisAnalyzer") as ImageAnalysis.Analyzer
        val executor = field("mAnalysisExecutor") as Executor
        executor.execute { analyzer.analyze(Frame(sticker(text))) }
    }

    /** The luminance the lens sees: the QR code, black on white, in the middle of the picture. */
    private fun sticker(text: String?): ByteArray {
        if (text == null) return ByteArray(WIDTH * HEIGHT) { -1 }
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, HEIGHT - 80, HEIGHT - 80)
        val left = (WIDTH - code.width) / 2
        val top = (HEIGHT - code.height) / 2
        return ByteArray(WIDTH * HEIGHT) { i ->
            val x = i % WIDTH - left
            val y = i / WIDTH - top
            if (x in 0 until code.width && y in 0 until code.height && code[x, y]) 0 else -1
        }
    }

    private class Plane(private val data: ByteBuffer, private val rowStride: Int) : Image.Plane(), ImageProxy.PlaneProxy {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = data
    }

    /** One camera frame: the luminance plane and two grey chroma planes. */
    private class Frame(luminance: ByteArray) : ImageProxy {
        private val chroma = { Plane(ByteBuffer.wrap(ByteArray(WIDTH * HEIGHT / 4) { -128 }), WIDTH / 2) }
        private val planes = arrayOf(Plane(ByteBuffer.wrap(luminance), WIDTH), chroma(), chroma())
        private var crop = Rect(0, 0, WIDTH, HEIGHT)
        private val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), System.nanoTime(), 0, Matrix(), 0)
        private val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = WIDTH
            override fun getHeight() = HEIGHT
            override fun getTimestamp() = info.timestamp
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Image.Plane> = arrayOf(*this@Frame.planes)
            override fun close() {}
        }

        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, WIDTH, HEIGHT) }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = HEIGHT
        override fun getWidth() = WIDTH
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(*planes)
        override fun getImageInfo(): ImageInfo = info
        override fun getImage(): Image = image
    }
}
