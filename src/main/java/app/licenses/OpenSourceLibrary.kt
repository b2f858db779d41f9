package app.licenses

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * One library entry: name and license are XML attributes, description is the only optional child.
 * The fields are var: the XML reader fills them in after the no-argument constructor.
 */
@Root(name = "library")
data class OpenSourceLibrary(
  @field:Attribute var name: String? = null,
  @field:Attribute var license: String? = null,
  @field:Element var author: String? = null,
  @field:Element var url: String? = null,
  @field:Element(required = false) var description: String? = null
)
