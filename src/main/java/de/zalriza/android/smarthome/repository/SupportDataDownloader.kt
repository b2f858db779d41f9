/*
 * Runnable that downloads the box's support data into a memory buffer, then copies it to the file
 * stream, storing any exception in the shared cell instead of throwing.
 */
package de.zalriza.android.smarthome.repository

import fritz.client.FritzClient
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref.ObjectRef

internal class SupportDataDownloader(
        private val rootClient: FritzClient,
        private val supportDataBytes: ByteArrayOutputStream,
        private val fileOutputStream: FileOutputStream,
        private val exception: ObjectRef<Exception?>
) : Runnable {
    override fun run() {
        try {
            rootClient.connectionInfo.downloadSupportData(supportDataBytes)
            supportDataBytes.writeTo(fileOutputStream)
        } catch (e: Exception) {
            exception.element = e
        } finally {
            // Both streams are closed on every path, so they cannot be reused after run.
            fileOutputStream.close()
            supportDataBytes.close()
        }
    }
}
