/*
 * Holds the MLO node entries parsed from an MLOList element.
 */
package de.zalriza.efa.api.models.wlanconfiguration

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With inline set, MLONode elements sit directly under MLOList without a wrapper, and a missing
 * list keeps the empty default.
 */
@Root(name = "MLOList")
class MloList(
    @field:ElementList(entry = "MLONode", inline = true, required = false)
    private var _nodes: MutableList<MloNode> = mutableListOf(),
) {
    /**
     * Joins the nodes' own toString output inside braces, so an empty list prints as
     * "MloList{nodes={}}".
     */
    override fun toString(): String = "MloList{nodes=${_nodes.joinToString(", ", "{", "}")}}"
}
