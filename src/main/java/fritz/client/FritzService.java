package fritz.client;

import de.zalriza.efa.api.models.finder.BoxInfoList;

import java.util.List;

import app.api.ClientConfig;
import app.api.DeviceListener;
import app.discovery.BoxFinder;

/**
 * Service for finding boxes in the network.
 */
public abstract class FritzService {

    /**
     * The holder defers creating the BoxFinder until the first getInstance call; class
     * initialization makes that creation happen once and be thread-safe.
     */
    private static class InstanceHolder {
        private static final FritzService INSTANCE = new BoxFinder();

        static FritzService get() {
            return INSTANCE;
        }
    }

    /**
     * Returns the shared instance.
     *
     * @return the {@link FritzService} instance
     */
    public static FritzService getInstance() {
        // Every caller shares the same BoxFinder instance.
        return InstanceHolder.get();
    }

    /**
     * Returns the found boxes.
     *
     * @return the boxes
     */
    public abstract BoxInfoList getBoxes();

    /**
     * Set the configuration for the service.
     *
     * @param config the new config
     */
    public abstract void setConfig(ClientConfig config);

    /**
     * Add a device listener
     *
     * @param l the listener
     */
    public abstract void addListener(DeviceListener l);

    /**
     * Remove a device listener
     *
     * @param l the listener
     */
    public abstract void removeListener(DeviceListener l);

    /**
     * Checks whether one of the given hosts is available.
     *
     * @param boxes the host names to check for
     * @return true if any host has been found
     */
    public abstract boolean isHostAvailable(String... boxes);

    /**
     * Match by host names.
     *
     * @param localBoxes the local host names
     * @param hostNames the host names to match against
     * @return true if the host names match
     */
    public abstract boolean matchBoxes(List<String> localBoxes, List<String> hostNames);

    /**
     * This reports whether the service has completed its setup.
     */
    public abstract boolean isInitialized();

    /**
     * This reports whether a search is currently running.
     */
    public abstract boolean isRunning();

    /**
     * Stops the search and forgets the boxes found so far.
     *
     * @return true if a running search was stopped
     */
    public abstract boolean stop();
}
