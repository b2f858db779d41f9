package app.licenses

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * One library entry: name and license are XML attributes, description is the only optional child.
 */
@Root(name = "library")
data class OpenSourceLibrary(
  @field:Attribute val name: String? = null,
  @field:Attribute val license: String? = null,
  @field:Element val author: String? = null,
  @field:Element val url: String? = null,
  @field:Element(required = false) val description: String? = null
)
