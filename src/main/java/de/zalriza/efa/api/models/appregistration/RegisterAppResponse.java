/*
 * Response type with no fields or methods; it carries no data.
 */
package de.zalriza.efa.api.models.appregistration;

public class RegisterAppResponse {
}
