/*
 * Finds network devices for a set of search URNs by running an SSDP search alongside direct HTTP
 * probes of listed hosts, and reports found and lost devices to registered listeners on the main
 * thread. Each search runs on a new fixed pool of seven threads. That executor also names the
 * search: every task keeps it as owner and compares it with the current one to learn whether its
 * search was cancelled. Each finished task posts searchDone, which ends the search once all
 * futures in searchTasks are finished, and a timer cancels it anyway after a computed timeout. The
 * listeners lock guards the search state, while devices and searchUrns each have their own lock,
 * and setUserAgent must be called before the SSDP task runs.
 */
package app.discovery;

import api.DiscoveryListener;
import app.net.Ipv4Resolver;
import app.net.Preconditions;
import app.net.StringUtils;
import de.zalriza.efa.api.models.finder.UpnpDevice;
import de.zalriza.efa.core.soap.scpd.SoapDescDefaults;
import de.zalriza.efa.core.soap.scpd.interfaces.SoapDescService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import core.DefaultLogger;
import core.Logger;

import retrofit2.Response;

public class DeviceFinder implements SearchResultHandler, NotifyHandler {
	/**
	 * Eagerly created singleton; the constructor is private, so getInstance is the only way to
	 * reach it.
	 */
	private static final DeviceFinder instance = new DeviceFinder();

	/**
	 * Pool size, also used as the number of tasks per round when scheduleSearchTimeout sizes its
	 * timeout.
	 */
	private static final int nThreads = 7;

	// Reports every device that has not been seen again since the first task of the chain was created
	private final class LostDevicesTask extends TimerTask {
		private final long startTime;

		/**
		 * A new task takes over the start time of a still-pending one, so restarts within the
		 * window keep measuring from the first start; without a predecessor it starts now.
		 */
		private LostDevicesTask(final LostDevicesTask previousTask) {
			if (null == previousTask) {
				log("LostDevicesTimerTask: stop");
				this.startTime = System.currentTimeMillis();
			} else {
				log("LostDevicesTimerTask: start");
				this.startTime = previousTask.startTime;
			}
		}

		@Override
		public void run() {
			log("LostDevicesTimerTask: run");
			final ArrayList<UpnpDevice> lostDevices = new ArrayList<UpnpDevice>();
			synchronized (devices) {
				// Only the most recently scheduled task acts; one replaced by
				// startLostDevicesTimer or cleared by stopLostDevicesTimer sees a different
				// reference and reports nothing.
				if (this == lostDevicesTask) {
					lostDevicesTask = null;
					for (final UpnpDevice device : devices) {
						if (device.getLastSeen() < startTime) {
							lostDevices.add(device);
						}
					}
				}
			}
			// Listeners are notified outside the devices lock, since deviceLost takes that lock
			// itself.
			for (final UpnpDevice device : lostDevices) {
				deviceLost(device);
			}
		}
 	}

	/**
	 * Resolves the manual hosts on a pool thread, then submits one probe per URN and resolved
	 * address.
	 */
	private class ManualDiscoveryStarter extends CancellableTask {
		private final List<String> urns;
		private final List<String> hosts;
		private final long timeout;

		private ManualDiscoveryStarter(final Object owner, final List<String> urns, final List<String> hosts, final long timeout) {
			super(owner);
			Preconditions.checkNotEmptyList(urns, "urns");
			Preconditions.checkNotEmptyList(hosts, "hosts");
			this.urns = urns;
			this.hosts = hosts;
			this.timeout = timeout;
		}

		private void startManualDiscovery(final List<String> resolvedHostIps) {
			if (!resolvedHostIps.isEmpty()) {
				synchronized (searchTasks) {
					for (final String urn : urns) {
						for (final String hostIp : resolvedHostIps) {
							searchTasks.add(executor.submit(new ManualDiscoveryTask(executor, urn, hostIp, timeout)));
						}
					}
				}
			}
			// Runs even with no addresses, so the timeout is rebuilt from the current count of
			// active tasks, including the new probes.
			scheduleSearchTimeout();
		}

		@Override
		public void run() {
			log("ManualDiscoveryStarter.run()");
			final LinkedList<String> resolvedHostIps = new LinkedList<String>();
			for (final String host : hosts) {
				try {
					final InetAddress hostIp = Ipv4Resolver.resolveIpv4(host);
					final String address = hostIp.getHostAddress();
					// A host is kept if it was given as a literal address, which resolves to
					// itself, or if it resolves to a site-local address; a duplicate address from
					// two names is probed only once.
					if (host.equals(address) || hostIp.isSiteLocalAddress()) {
						if (!resolvedHostIps.contains(address)) {
							resolvedHostIps.add(address);
						}
					} else {
						log("ManualDiscoveryStarter: skip \"" + host + "\" because of non-private IP address " + address);
					}
				} catch (final UnknownHostException e) {
					// ignore
				}
			}
			// The currency check and the submits share the listeners lock with shutdownSearch, so
			// the executor cannot be shut down between them.
			synchronized (listeners) {
				if (isCurrent()) {
					startManualDiscovery(resolvedHostIps);
				} else {
					log("ManualDiscoveryStarter: discovery has been cancelled.");
				}
			}
		}
	}

	private class ManualDiscoveryTask extends CancellableTask {
		private final String urn;
		private final String host;
		private final long timeout;

		private ManualDiscoveryTask(final Object owner, final String urn, final String host, final long timeout) {
			super(owner);
			this.urn = urn;
			this.host = host;
			this.timeout = timeout;
		}

		@Override
		public void run() {
			log("ManualDiscoveryRunnable.run()");
			URL descurl = null;
			BoxApiClient boxApi = null;
			try {
				// A null URL means the URN has no default description path for this host; no
				// request is made, but the finally block still posts searchDone.
				descurl = SoapDescDefaults.buildUrl(host, urn, logger);
				if (null != descurl) {
					// The search interval serves as this client's timeout.
					boxApi = new BoxApiClient(host, timeout, userAgent, logger);
					final SoapDescService service = boxApi.getService(SoapDescService.class);

					final String path = descurl.getPath();
					// The leading slash is dropped so the path is resolved relative to the
					// client's base address.
					final Response<?> response = service.checkFilePath(path.startsWith("/") ? path.substring(1) : path).execute();
					// Results of a search cancelled while the request was in flight are discarded.
					if (isCurrent()) {
						if (response.isSuccessful()) {
							// A successful description request counts as a device; it gets empty
							// USN and server values.
							deviceDiscovered(new UpnpDevice(urn, "", descurl, ""));
						} else {
							log("ManualDiscoveryRunnable: manual discovery failed with HTTP " + response.code() + " on " + descurl);
						}
					}
				}
			} catch (final Exception e) {
				log("ManualDiscoveryRunnable: manual discovery failed on " + descurl + ". " + e.getMessage());
			} finally {
				if (isCurrent()) {
					// This task's future is not done until run returns, so searchDone is posted to
					// the main thread with a 100 ms delay; being in finally, every probe, failed
					// or not, lets the search finish.
					MainThreadScheduler.postDelayed(() -> searchDone(), 100);
				} else {
					log("ManualDiscoveryRunnable: discovery has been cancelled. (" + descurl + ")");
				}
				if (null != boxApi) {
					boxApi.releaseConnections();
				}
			}
		}
	}

	// A task is current as long as the executor it was submitted to is still the active one
	private abstract class CancellableTask implements Runnable {
		/**
		 * The executor that was current when the task was created.
		 */
		private final Object owner;

		private CancellableTask(final Object owner) {
			this.owner = owner;
		}

		boolean isCurrent() {
			synchronized (listeners) {
				return owner == executor;
			}
		}
	}

	private class SsdpSearchTask extends CancellableTask {
		private final List<String> urns;

		private SsdpSearchTask(final Object owner, final List<String> urns) {
			super(owner);
			this.urns = urns;
		}

		@Override
		public void run() {
			log("SsdpDiscoveryRunnable.run()");
			try {
				if (StringUtils.isEmpty(userAgent)) {
					throw new IllegalStateException("BoxFinder instance has not been initalized!");
				}
				for (final String urn : urns) {
					log("  " + urn);
				}
				// SsdpSearcher reports results through onDeviceFound and onByeBye on this
				// instance.
				SsdpSearcher.search(urns, DeviceFinder.this, DeviceFinder.this, logger);
			} catch (final IOException e) {
				logError("SsdpDiscoveryRunnable: failed to discover devices.", e);
			}

			// An SSDP failure still posts searchDone, so the search can end without it.
			if (isCurrent()) {
				MainThreadScheduler.postDelayed(() -> searchDone(), 100);
			} else {
				log("SsdpDiscoveryRunnable: discovery has been cancelled.");
			}
		}
	}

	/**
	 * Futures of the current search; both queries lock the list itself, as callers adding to it
	 * do.
	 */
	private static class TaskList extends LinkedList<Future<?>> {
		static boolean allTasksDone(final TaskList taskList) {
			return taskList.checkAllDone();
		}

		static int activeTaskCount(final TaskList taskList) {
			return taskList.countActive();
		}

		private boolean checkAllDone() {
			synchronized (this) {
				for (final Iterator<Future<?>> it = iterator(); it.hasNext();) {
					final Future<?> task = it.next();
					// A cancelled or completed future counts as finished.
					if (!task.isCancelled() && !task.isDone()) {
						return false;
					}
				}
			}
			return true;
		}

		private synchronized int countActive() {
			int nTasks = 0;
			for (final Iterator<Future<?>> it = iterator(); it.hasNext();) {
				final Future<?> task = it.next();
				if (!task.isCancelled() && !task.isDone()) {
					++nTasks;
				}
			}
			return nTasks;
		}
	}

	private interface Notifier {
		void notifyListener(final DiscoveryListener listener);
	}

	/**
	 * Its lock also guards executor, searchDoneTimer and userAgent, and serves as the main search
	 * lock.
	 */
	private final ArrayList<DiscoveryListener> listeners = new ArrayList<DiscoveryListener>();
	/**
	 * Its lock also guards lostDevicesTimer and lostDevicesTask.
	 */
	private final ArrayList<UpnpDevice> devices = new ArrayList<UpnpDevice>();
	/**
	 * Accumulated across calls to search; its lock also guards searchHosts and hasPendingChanges.
	 */
	private final ArrayList<String> searchUrns = new ArrayList<String>();
	private final ArrayList<String> searchHosts = new ArrayList<String>();
	/**
	 * Set when search adds a URN or host that the running search was not started with; searchDone
	 * then starts a new search instead of reporting the end.
	 */
	private boolean hasPendingChanges = false;
	private String userAgent;
	/**
	 * Also the lower bound of the per-round timeout.
	 */
	private long searchInterval = 0;
	private Logger logger = new DefaultLogger();

	private ExecutorService executor = null;
	private final TaskList searchTasks = new TaskList();
	private Timer searchDoneTimer = null;
	private Timer lostDevicesTimer = null;
	private LostDevicesTask lostDevicesTask = null;

	public void addListener(final DiscoveryListener listener) {
		Preconditions.checkNotNull(listener, "listener");
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	private boolean shutdownSearch() {
		synchronized (listeners) {
			if (!isSearching()) {
				return false;
			}
			cancelSearchDoneTimer();
			// Running tasks may still finish, but nulling executor makes each of them see itself
			// as no longer current.
			executor.shutdown();
			executor = null;
			searchTasks.clear();
		}
		return true;
	}

	private void startLostDevicesTimer() {
		synchronized (devices) {
			if (null != lostDevicesTask) {
				// Cancelling drops the pending task as well, and a cancelled Timer cannot schedule
				// again, so a fresh one is made.
				lostDevicesTimer.cancel();
				lostDevicesTimer = null;
			}
			if (null == lostDevicesTimer) {
				lostDevicesTimer = new Timer();
			}
			// Passing the old task carries its start time into the new one.
			lostDevicesTimer.schedule(lostDevicesTask = new LostDevicesTask(lostDevicesTask), 20000L);
		}
	}

	public boolean cancelSearch() {
		log("cancelSearch()");
		synchronized (listeners) {
			if (!shutdownSearch()) {
				return false;
			}
		}
		notifyListeners(DiscoveryListener::onSearchFinished);
		return true;
	}

	public boolean isSearching() {
		synchronized (listeners) {
			return null != executor;
		}
	}

	private void startSearch(final List<String> urns, final List<String> hosts) {
		log("startSearch()");
		synchronized (listeners) {
			if (null == executor) {
				startLostDevicesTimer();
				// A new executor per search; its identity tags every task submitted to it.
				executor = Executors.newFixedThreadPool(nThreads);
				searchTasks.clear();
				searchTasks.add(executor.submit(new SsdpSearchTask(executor, urns)));
			}

			if (hosts.isEmpty()) {
				scheduleSearchTimeout();
			} else {
				final ArrayList<String> supportedUrns = new ArrayList<String>();
				for (final String urn : urns) {
					// URN support is tested against the first host only; probes are started only
					// if at least one URN has a default description URL.
					if (null != SoapDescDefaults.buildUrl(hosts.get(0), urn, logger)) {
						supportedUrns.add(urn);
					}
				}
				if (!supportedUrns.isEmpty()) {
					synchronized (searchTasks) {
						searchTasks.add(executor.submit(new ManualDiscoveryStarter(executor, urns, hosts, searchInterval)));
					}
				}
			}
		}
	}

	// Cancels the search after enough time for all pending tasks, at least two rounds
	private void scheduleSearchTimeout() {
		synchronized (listeners) {
			final Timer currentTimer = searchDoneTimer;
			if (null != currentTimer) {
				currentTimer.cancel();
			}
			final int nTasks = TaskList.activeTaskCount(searchTasks);
			// Ceiling of tasks over pool size, at least two: 15 active tasks give (15 + 6) / 7 = 3
			// rounds, 5 tasks give 1, raised to 2. Each round lasts the larger of the SSDP timeout
			// and the search interval.
			final int nRounds = Math.max((nTasks + nThreads - 1 ) / nThreads, 2);
			final long timeout = Math.max(SsdpSearcher.searchTimeoutMillis, searchInterval) * nRounds;
			searchDoneTimer = new Timer();
			searchDoneTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The timeout path ends the search through cancelSearch, which still sends
					// onSearchFinished.
					cancelSearch();
				}
			}, timeout);
		}
	}

	private void stopLostDevicesTimer() {
		synchronized (devices) {
			if (null != lostDevicesTimer) {
				lostDevicesTimer.cancel();
				lostDevicesTimer = null;
				lostDevicesTask = null;
			}
		}
	}

	private void cancelSearchDoneTimer() {
		synchronized (listeners) {
			if (null != searchDoneTimer) {
				searchDoneTimer.cancel();
				searchDoneTimer = null;
			}
		}
	}

	/**
	 * Listeners are copied under the lock, so callbacks on the main thread may add or remove
	 * listeners.
	 */
	private void notifyListeners(final Notifier notifier) {
		MainThreadScheduler.post(new Runnable() {
			@Override
			public void run() {
				final DiscoveryListener[] listenerArray;
				synchronized (listeners) {
					listenerArray = listeners.toArray(new DiscoveryListener[listeners.size()]);
				}
				for (final DiscoveryListener listener : listenerArray) {
					notifier.notifyListener(listener);
				}
			}
		});
	}

	private DeviceFinder() {
	}

	public static DeviceFinder getInstance() {
		return instance;
	}

	private void log(final String message) {
		logger.debug(message);
	}

	private void logError(final String message, final Exception e) {
		if (!StringUtils.isEmpty(message)) {
			logger.debug(message);
		}
		logger.error(e);
	}

	private void deviceDiscovered(final UpnpDevice device) {
		log("onDiscoveryResult: " + device);
		// Results for URNs no longer searched, such as after stop, are ignored.
		synchronized (searchUrns) {
			if (!searchUrns.contains(device.getUrn())) {
				return;
			}
		}
		synchronized (devices) {
			for (final UpnpDevice knownDevice : devices) {
				// A device already known is merged, and listeners hear nothing for the repeat.
				if (knownDevice.equals(device)) {
					knownDevice.mergeFrom(device);
					return;
				}
			}
			devices.add(device);
		}
		notifyListeners(new Notifier() {
			@Override
			public void notifyListener(final DiscoveryListener listener) {
				listener.onDeviceFound(device);
			}
		});
	}

	private void deviceLost(final UpnpDevice device) {
		log("onLostDevice(" + device + ")");
		boolean deviceRemoved;
		synchronized (devices) {
			deviceRemoved = devices.remove(device);
			if (!deviceRemoved) {
				for (int i = 0; i < devices.size(); ++i) {
					final UpnpDevice knownDevice = devices.get(i);
					if (knownDevice.equals(device)) {
						deviceRemoved = devices.remove(knownDevice);
						break;
					}
				}
			}
		}
		// Listeners are told only when a device was in the list, so a byebye from an unknown
		// device stays silent.
		if (deviceRemoved) {
			notifyListeners(new Notifier() {
				@Override
				public void notifyListener(final DiscoveryListener listener) {
					listener.onDeviceLost(device);
				}
			});
		}
	}

	private void searchDone() {
		synchronized (listeners) {
			// The search may already be cancelled, or other tasks may still be running; either way
			// this call does nothing.
			if (!isSearching() || !TaskList.allTasksDone(searchTasks)) {
				final boolean isSearching = isSearching();
				log("onSearchDone: " + (isSearching ? "still" : "not") + " searching");
				return;
			}
			log("onSearchDone: finished");
			shutdownSearch();
		}
		// Pending URNs or hosts restart the search with the merged lists, and onSearchFinished is
		// then held back until that search ends.
		if (!hasPendingChanges || !startPendingSearch()) {
			notifyListeners(DiscoveryListener::onSearchFinished);
		}
	}

	public void removeListener(final DiscoveryListener listener) {
		Preconditions.checkNotNull(listener, "listener");
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Adds non-empty, unseen URNs and hosts to the stored sets; while a search runs, the additions
	 * wait until it ends.
	 */
	public boolean search(final List<String> searchUrns, final List<String> searchHosts, final long interval) {
		Preconditions.checkNotEmptyList(searchUrns, "seachUrns");
		synchronized (this.searchUrns) {
			for (final String urn : searchUrns) {
				if (!StringUtils.isEmpty(urn) && !this.searchUrns.contains(urn)) {
					this.searchUrns.add(urn);
					hasPendingChanges = true;
				}
			}
			if (null != searchHosts) {
				for (final String host : searchHosts) {
					if (!StringUtils.isEmpty(host) && !this.searchHosts.contains(host)) {
						this.searchHosts.add(host);
						hasPendingChanges = true;
					}
				}
			}
			searchInterval = interval;
		}
		return startPendingSearch();
	}

	/**
	 * Returns false only when no URN is stored; it also returns true when a search is already
	 * running and nothing new starts.
	 */
	public boolean startPendingSearch() {
		synchronized (listeners) {
			if (!isSearching()) {
				final List<String> searchUrnsClone;
				final List<String> searchHostsClone;
				synchronized (searchUrns) {
					if (searchUrns.isEmpty()) {
						return false;
					}
					// Copies are searched, so later calls to search do not change the running
					// search.
					searchUrnsClone = (List<String>) searchUrns.clone();
					searchHostsClone = (List<String>) searchHosts.clone();
					hasPendingChanges = false;
				}
				startSearch(searchUrnsClone, searchHostsClone);
			}
		}
		return true;
	}

	public DeviceFinder setLogger(final Logger logger) {
		this.logger = (null == logger) ? new DefaultLogger() : logger;
		return this;
	}

	public DeviceFinder setUserAgent(final String userAgent) {
		Preconditions.checkNotEmpty(userAgent, "userAgent");
		synchronized (listeners) {
			this.userAgent = userAgent;
		}
		return this;
	}

	/**
	 * Returns whether a search was running, then forgets all URNs, hosts and devices without
	 * telling listeners about those devices.
	 */
	public boolean stop() {
		final boolean result = cancelSearch();
		SsdpSearcher.removeHandlers(this, this);
		synchronized (searchUrns) {
			searchUrns.clear();
			searchHosts.clear();
			hasPendingChanges = false;
		}
		synchronized (devices) {
			stopLostDevicesTimer();
			devices.clear();
		}
		return result;
	}

	@Override
	public void onDeviceFound(final String type, final String usn, final String nt, final String udn, final URL location, final String server) {
		// The notification type serves as the URN, which is what deviceDiscovered filters on.
		deviceDiscovered(new UpnpDevice(nt, usn, location, server));
	}

	@Override
	public void onByeBye(final String type, final String usn, final String nt, final String udn, final URL location, final String server) {
		deviceLost(new UpnpDevice(nt, usn, location, server));
	}
}
