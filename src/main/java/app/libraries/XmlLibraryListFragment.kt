/*
 * Loads the library list by parsing an XML asset into LicenseList with the Simple XML Persister.
 * The asset path comes from the subclass. Any error while opening or parsing is logged, and an
 * empty list is returned.
 */
package app.libraries

import app.licenses.LicenseList
import app.licenses.OpenSourceLibrary
import app.logging2.Logging
import org.simpleframework.xml.core.Persister
import java.io.IOException
import java.io.InputStream

internal abstract class XmlLibraryListFragment : LibraryListFragment() {

    /**
     * @return Path to the XML file in the `assets` directory to load the libraries from.
     */
    protected abstract fun getXmlAssetPath(): String

    override fun loadLibraries(): List<OpenSourceLibrary> {
        var inputStream: InputStream? = null
        try {
            inputStream = requireActivity().assets.open(getXmlAssetPath())
            val serializer = Persister()
            val licenseList = serializer.read(LicenseList::class.java, inputStream)
            // A document that parses but has no libraries element gives a null list, and an empty
            // list is returned in its place.
            return licenseList.libraries ?: emptyList()
        } catch (e: Exception) {
            Logging.d(TAG, "", e)
        } finally {
            // Runs on success and on failure, so the stream is closed either way; a failing close
            // is only logged.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                Logging.d(TAG, "", e)
            }
        }
        // Reached only after an exception was caught above.
        return ArrayList()
    }

    companion object {
        private const val TAG = "LibrariesXmlBaseFragment"
    }
}
