package app.licenses

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Root of the license XML; each inline "library" element becomes one entry, and at least one is
 * required.
 */
@Root(name = "libraries")
class LicenseList @JvmOverloads constructor(
  @field:ElementList(entry = "library", inline = true, required = true)
  private var librariesList: List<OpenSourceLibrary>? = null
) {
  val libraries: List<OpenSourceLibrary>?
    get() = librariesList
}
