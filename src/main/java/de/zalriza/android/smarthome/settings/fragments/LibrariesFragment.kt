/*
 * Lists the libraries read from the libraries.xml asset through the shared library-list fragment.
 */
package de.zalriza.android.smarthome.settings.fragments

import app.libraries.XmlLibraryListFragment

internal class LibrariesFragment: XmlLibraryListFragment() {
    override fun getXmlAssetPath(): String {
        return "libraries.xml"
    }
}
