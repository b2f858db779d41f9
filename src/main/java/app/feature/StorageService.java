/*
 * Holds a ConnectionService and a WanService, both required to be non-null, and has no methods of
 * its own. NetworkServices builds both from the shared SOAP manager.
 */
package app.feature;

import app.fritz.tr064.ConnectionService;
import app.fritz.tr064.WanService;

import app.net.Preconditions;

public class StorageService {
    private final ConnectionService storage;
    private final WanService fileLinks;

    public StorageService(ConnectionService storage, WanService fileLinks) {
        Preconditions.checkNotNull(storage, "storageTr064");
        Preconditions.checkNotNull(fileLinks, "fileLinksTr064");
        this.storage = storage;
        this.fileLinks = fileLinks;
    }
}
