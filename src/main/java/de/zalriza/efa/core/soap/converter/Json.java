/*
 * Marker annotation, kept at runtime so SoapConverterFactory can find it by reflection and route
 * the body through Gson.
 */
package de.zalriza.efa.core.soap.converter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Json {}
