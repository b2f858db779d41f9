/*
 * Turns UPnP devices reported by the DeviceFinder singleton into boxes grouped by host and reports
 * devices and boxes to registered listeners. Each found device is staged on a four-thread pool;
 * when box checking is on, a new host also gets one BoxStagingTask, whose BoxInfo collects every
 * further device of that host. A box is announced only after its check succeeded and none of its
 * devices is still staging. The staging state is changed under the boxes lock, and listener
 * callbacks run outside it on a copy of the listener list.
 */
package app.discovery;

import de.zalriza.efa.api.models.finder.BoxInfo;
import de.zalriza.efa.api.models.finder.BoxInfoList;
import de.zalriza.efa.api.models.finder.UpnpDevice;

import api.DiscoveryListener;
import app.api.ClientConfig;
import app.api.DeviceListener;
import app.net.Preconditions;

import discovery.DeviceChange.ChangeType;
import fritz.client.DefaultClientConfig;
import fritz.client.FritzService;

import core.Logger;

import kotlin.Unit;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BoxFinder extends FritzService implements DiscoveryListener {
  private ClientConfig config = new DefaultClientConfig();

  private final LinkedList<DeviceListener> listeners = new LinkedList<DeviceListener>();

  /**
   * Devices whose staging task has not reported back yet; a box holding any of them is not
   * announced.
   */
  private final List<UpnpDevice> devices = new ArrayList<UpnpDevice>();
  /**
   * Boxes already announced with onBoxFound; its monitor also guards all other staging state.
   */
  private final BoxInfoList boxes = new BoxInfoList();
  private final BoxRegistry boxRegistry = new BoxRegistry();
  private ExecutorService executor = null;
  /**
   * Set when the finder's search ended while staging work was still pending, so that the last
   * staging completion reports the search as finished.
   */
  private boolean stagingPending = false;
  // Boxes moved to the found boxes whose onBoxFound has not reached the listeners yet: the search is not done before.
  private int announcing = 0;

  /**
   * Records the device as staging before submitting its task, both under the lock, so the
   * completion finds it in devices unless it was lost or stop ran in the meantime.
   */
  private void stageDevice(UpnpDevice device) {
    Preconditions.checkNotNull(device, "device");
    DeviceStagingTask stagingTask = new DeviceStagingTask(config, device, success -> {
      onDeviceStaged(device, success);
      return null;
    });
    synchronized (boxes) {
      log("stagingDevice: " + device);
      devices.add(device);
      getExecutor().submit(stagingTask);
    }
  }

  /**
   * Copies the list under its lock and calls back without it, so a listener may add or remove
   * listeners during a callback; such changes take effect from the next notification.
   */
  private void notifyListeners(BoxListener listener) {
    DeviceListener[] arrayCopy;
    synchronized (listeners) {
      arrayCopy = listeners.toArray(new DeviceListener[listeners.size()]);
    }
    for (DeviceListener l : arrayCopy) {
      listener.onListener(l);
    }
  }

  /**
   * Passes onSearchFinished to listeners at most once per finished search. Work is pending while a
   * device is staging, a box is under check or ready, or a box is being announced. The finder's
   * call (flag false) sets stagingPending and waits while work is pending. Example: the search
   * ends with two devices staging, so stagingPending becomes true; the first completion sees one
   * device left and returns; the second sees nothing pending, clears the flag and notifies.
   */
  private void checkSearchDone(boolean evenIfNoBoxes) {
    synchronized (boxes) {
      boolean workPending = !devices.isEmpty() || boxRegistry.hasBoxes() || boxRegistry.hasReady() || announcing > 0;
      if (workPending) {
        if (!evenIfNoBoxes) {
          stagingPending = true;
        }
        if (stagingPending) {
          log("checkAndHandleSearchDone: waiting for staging ("
              + devices.size() + " devices, "
              + boxRegistry.boxCount() + " boxes, "
              + boxRegistry.readyCount() + " ready)");
        }
        return;
      }
      // A staging completion while the finder is still searching must not report the search as
      // finished.
      if (evenIfNoBoxes && !stagingPending) {
        return;
      }
      stagingPending = false;
    }
    log("checkAndHandleSearchDone: done");
    notifyListeners(DeviceListener::onSearchFinished);
  }

  /**
   * Not synchronized itself: every caller holds the boxes lock, which stop also takes when it
   * shuts the pool down and clears the field.
   */
  private ExecutorService getExecutor() {
    if (executor == null) {
      executor = Executors.newFixedThreadPool(4);
    }
    return executor;
  }

  /**
   * Completion of a box check. Only a box still in the checking set is moved, to ready on success
   * and to the failed set otherwise, so a result arriving after stop or after the box lost all its
   * devices changes nothing.
   */
  private Unit stageBox(BoxInfo box, Boolean success) {
    boolean ready = false;
    synchronized (boxes) {
      if (boxRegistry.removeBox(box)) {
        log("stagingBox:  done checking for box, success == " + success);
        if (success) {
          boxRegistry.addReady(box);
          ready = true;
        } else {
          boxRegistry.addPending(box);
        }
      }
    }
    // A ready box may still be waiting for staging devices; finishBox decides that and checks for
    // the end of the search itself.
    if (ready) {
      finishBox(box);
    } else {
      checkSearchDone(true);
    }
    return null;
  }

  private Unit onDeviceStaged(UpnpDevice device, Boolean success) {
    finishDeviceStaging(device, success);
    return null;
  }

  /**
   * The finder needs no setup beyond its construction.
   */
  @Override
  public boolean isInitialized() {
    return true;
  }

  private void log(String message) {
    // Messages are dropped when the config has no logger.
    Logger logger = config.getLogger();
    if (logger != null) {
      logger.debug(message);
    }
  }

  /**
   * Announces a ready box unless one of its devices is still staging; in that case the device's
   * staging completion finds the box through findReadyByHost and calls this again.
   */
  private void finishBox(BoxInfo complete) {
    synchronized (boxes) {
      if (!boxRegistry.isReady(complete)) {
        log("stagingBox:  not ready: " + complete);
        return;
      }
      for (UpnpDevice pendingDevice : devices) {
        if (complete.contains(pendingDevice)) {
          log("stagingBox:  still waiting for staging of " + pendingDevice);
          return;
        }
      }
      log("stagingBox:  found box " + complete.getName());
      boxRegistry.removeReady(complete);
      boxes.add(complete);
      // announcing keeps checkSearchDone from reporting the end of the search while onBoxFound is
      // being delivered outside the lock.
      announcing++;
    }
    notifyListeners(new BoxListener() {
      @Override
      public void onListener(DeviceListener l) {
        l.onBoxFound(complete);
      }
    });
    synchronized (boxes) {
      announcing--;
    }
    checkSearchDone(true);
  }

  /**
   * Runs when a device's staging task reports back. A device that is still tracked is announced
   * with onDeviceAdded and then either reported as a new device of a box already found for its
   * host or used to release a ready box waiting for it. A device lost or cleared meanwhile
   * produces no device or box event.
   */
  private void finishDeviceStaging(UpnpDevice device, boolean success) {
    BoxInfo newReadyBox = null;
    BoxInfo deviceForReadyBox = null;
    boolean removed;
    synchronized (boxes) {
      removed = devices.remove(device);
      if (removed) {
        URL deviceURL = device.getLocation();
        if (deviceURL != null) {
          BoxInfo box = boxRegistry.findReadyByHost(deviceURL.getHost());
          if (box != null) {
            newReadyBox = box; // a ready box that may have been waiting for this device
          } else {
            // Box already found for this device's host
            deviceForReadyBox = boxes.findByHost(deviceURL.getHost());
          }
        }
      }
    }
    if (removed) {
      // Matches the device to a box for its host again: a known box gets the device added,
      // otherwise a new box check starts.
      stageBoxForDevice(device);
      log("stagingDevice:  done staging "
              + device.getClass().getSimpleName() + ", success == " + success);
      notifyListeners(new BoxListener() {
        @Override
        public void onListener(DeviceListener l) {
          l.onDeviceAdded(device);
        }
      });
    }
    if (deviceForReadyBox != null) {
      final BoxInfo info = deviceForReadyBox;
      notifyListeners(new BoxListener() {
        @Override
        public void onListener(DeviceListener l) {
          l.onDeviceChanged(ChangeType.BOX_DEVICE_FOUND, info, device);
        }
      });
    } else if (newReadyBox != null) {
      finishBox(newReadyBox);
    }
    checkSearchDone(true);
  }

  /**
   * Does nothing when box checking is off or the device has no location URL. The lookup covers the
   * found boxes first and then the registry's ready, checking and failed sets, so while a box for
   * a host is known, no second check starts for it.
   */
  private void stageBoxForDevice(UpnpDevice device) {
    Preconditions.checkNotNull(device, "device");
    URL url = device.getLocation();
    if (!config.isBoxCheckEnabled() || url == null) {
      return;
    }
    String host = url.getHost();
    BoxInfo box = null;
    BoxStagingTask refreshTask;
    synchronized (boxes) {
      box = boxes.findByHost(host);
      if (box == null) {
        // not found yet: look among the boxes still being checked
        box = boxRegistry.findByHost(host);
      }
      if (box == null) {
        // Here we create a new BoxInfo early.
        // While it is checked, it matches further devices of the same host.
        final BoxInfo newBox = boxRegistry.addBox(device);
        log("stagingBox: with " + device);
        refreshTask = new BoxStagingTask(config, device, newBox, success -> {
          stageBox(newBox, success);
          return null;
        });
        getExecutor().submit(refreshTask);
      } else {
        log("stagingBox: update known host with " + device);
        box.addDevice(device);
        return;
      }
    }
  }

  @Override
  public void onSearchFinished() {
    checkSearchDone(false);
  }
  
  /**
   * The device is put into devices before box matching starts, so a box check that finishes early
   * still waits for this device.
   */
  @Override
  public void onDeviceFound(UpnpDevice device) {
    log("onDeviceFound()");
    stageDevice(device);
    stageBoxForDevice(device);
  }

  @Override
  public void onDeviceLost(UpnpDevice device) {
    log("onDeviceLost()");
    BoxInfo lostBox = null;
    boolean boxLost = false;
    boolean canceledDevice;
    // Takes the device out of the announced box for its host, dropping the box once it has no
    // devices left, and otherwise out of a box still held by the registry.
    synchronized (boxes) { // lock
      URL url = device.getLocation();
      if (url != null) {
        String host = url.getHost();
        lostBox = boxes.findByHost(host);
        if (lostBox != null) {
          lostBox.removeDevice(device);
          if (lostBox.getDeviceCount() == 0) {
            boxes.remove(lostBox);
            boxLost = true;
          }
        } else {
          boxRegistry.removeDevice(device);
        }
      }
      canceledDevice = devices.remove(device);
    } // unlock
    // A device still staging never got onDeviceAdded, so it gets no onDeviceRemoved either; its
    // later staging completion finds it gone and stays silent.
    if (!canceledDevice) {
      notifyListeners(new BoxListener() {
        @Override
        public void onListener(DeviceListener l) {
          l.onDeviceRemoved(device);
        }
      });
    }
    // Listeners learn either that the whole box is gone or that the box lost this one device.
    if (lostBox != null) {
      final boolean finalBoxLost = boxLost;
      final BoxInfo info = lostBox;
      notifyListeners(new BoxListener() {
        @Override
        public void onListener(DeviceListener l) {
          if (finalBoxLost) {
            l.onBoxLost(info);
          } else {
            l.onDeviceChanged(ChangeType.BOX_DEVICE_LOST, info, device);
          }
        }
      });
    }
  }

  @Override
  public void addListener(DeviceListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    synchronized (listeners) {
      // A listener added twice keeps one entry, so it is called once per event.
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }
  }

  @Override
  public BoxInfoList getBoxes() {
    return boxes.copy();
  }

  @Override
  public boolean isRunning() {
    synchronized (boxes) {
    // Staging work counts as running even after the finder has stopped searching.
    if (!devices.isEmpty() || boxRegistry.hasBoxes() || boxRegistry.hasReady()) {
      return true;
    }
    }
    DeviceFinder finder = DeviceFinder.getInstance();
    return finder.isSearching();
  }

  @Override
  public void removeListener(DeviceListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    synchronized (listeners) {
      if (listeners.contains(listener)) {
        listeners.remove(listener);
      }
    }
  }

  @Override
  public boolean matchBoxes(List<String> searchUrns, List<String> searchNames) {
    // Registers for the finder's device callbacks before the search starts, so no result of this
    // search is missed.
    DeviceFinder finder = DeviceFinder.getInstance();
    finder.addListener(this);
    finder.setUserAgent(config.getUserAgent()).setLogger(config.getLogger());

    String[] customUrns = config.getCustomUrns();
    // Custom URNs from the config are appended to the name list, not to searchUrns; with
    // searchNames null and one custom URN, the name list holds just that URN.
    if (customUrns != null && customUrns.length > 0) {
      ArrayList<String> urns = new ArrayList<String>();
      if (searchNames != null) {
        urns.addAll(searchNames);
      }
      urns.addAll(Arrays.asList(customUrns));
      return finder.search(searchUrns, urns, config.getSearchTimeout());
    } else {
      return finder.search(searchUrns, searchNames, config.getSearchTimeout());
    }
  }

  @Override
  public boolean isHostAvailable(String... searchUrns) {
    // A null or empty URN list is rejected before any search; the search runs with no names.
    Preconditions.checkNotNull(searchUrns, "searchUrns");
    List<String> urns = Arrays.asList(searchUrns);
    Preconditions.checkNotEmptyList(urns, "searchUrns");
    return matchBoxes(urns, null);
  }

  @Override
  public void setConfig(ClientConfig config) {
    // Staging tasks and searches read the config, so it may change only while nothing runs; null
    // restores the default config.
    if (isRunning()) {
      throw new IllegalStateException(
          "Don't set parameters on running searches.");
    }
    this.config = (config != null) ? config : new DefaultClientConfig();
  }

  @Override
  public boolean stop() {
    DeviceFinder finder = DeviceFinder.getInstance();
    finder.removeListener(this);
    // Tasks already running still finish after shutdown, but their callbacks find their device or
    // box gone, so they announce no devices or boxes.
    synchronized (boxes) {
      // Forget what we know.
      boxes.clear();
      devices.clear();
      boxRegistry.clear();
      
      // Cancel any executions.
      if (executor != null) {
        executor.shutdown();
        executor = null;
      }
      devices.clear();
    }
    return finder.stop();
  }

  /**
   * Delivers one event to one listener; notifyListeners applies it to each listener in turn.
   */
  private interface BoxListener {
    void onListener(DeviceListener l);
  }
}
