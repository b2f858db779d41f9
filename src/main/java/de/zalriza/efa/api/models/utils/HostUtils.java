/*
 * Class with no members; it holds no state and offers no methods.
 */
package de.zalriza.efa.api.models.utils;

public class HostUtils {
}
