/*
 * Rejects null options, then asks the shared ComponentContext for a BarcodeScannerProvider and
 * lets that provider create the scanner.
 */
package barcode;

import common.Preconditions;

import components.ComponentContext;

import scanner.BarcodeScannerProvider;

public class BarcodeScannerFactory {
    public static BarcodeScanner getClient(BarcodeScannerOptions params) {
        Preconditions.checkNotNull(params, "You must provide a valid BarcodeScannerOptions.");
        ComponentContext provider = ComponentContext.getInstance();
        return provider.get(BarcodeScannerProvider.class).create(params);
    }
}
