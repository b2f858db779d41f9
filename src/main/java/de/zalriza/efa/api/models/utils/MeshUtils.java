/*
 * Declares a class with no fields, methods or annotations.
 */
package de.zalriza.efa.api.models.utils;

public class MeshUtils {
}
