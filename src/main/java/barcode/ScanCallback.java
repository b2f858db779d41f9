/*
 * Empty class with no members; its instances hold no state.
 */
package barcode;

public class ScanCallback {
}
