package core;

/**
 * A per-box store of the client's cached data.
 */
public abstract class AbstractCache implements EventHandler {
}
