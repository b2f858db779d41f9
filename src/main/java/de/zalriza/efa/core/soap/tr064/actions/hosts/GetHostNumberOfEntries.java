package de.zalriza.efa.core.soap.tr064.actions.hosts;

import org.simpleframework.xml.Root;

/**
 * Root name is the action name, like its siblings.
 */
@Root(name = "GetHostNumberOfEntries")
public class GetHostNumberOfEntries {}
