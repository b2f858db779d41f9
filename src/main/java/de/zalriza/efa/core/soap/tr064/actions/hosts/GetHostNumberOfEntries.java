package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Root;

/**
 * Root name is the argument element name, not an action name like its siblings.
 */
@Root(name = "NewHostNumberOfEntries")
public class GetHostNumberOfEntries {}
