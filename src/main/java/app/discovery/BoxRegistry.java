/*
 * Keeps the BoxInfo entries that BoxFinder has not announced yet, split by state: under check,
 * check succeeded (ready), and check failed. Every method locks the registry, and BoxFinder calls
 * it only while it holds its own boxes lock, so moves between the sets happen together with its
 * other bookkeeping.
 */
package app.discovery;

import de.zalriza.efa.api.models.finder.BoxInfo;
import de.zalriza.efa.api.models.finder.BoxInfoList;
import de.zalriza.efa.api.models.finder.UpnpDevice;

class BoxRegistry {
  private final BoxInfoList boxes = new BoxInfoList();
  private final BoxInfoList readyBoxes = new BoxInfoList();
  private final BoxInfoList pendingBoxes = new BoxInfoList();

  synchronized boolean addReady(BoxInfo box) {
    return readyBoxes.add(box);
  }

  synchronized BoxInfo addBox(UpnpDevice device) {
    return boxes.addBoxInfo(device);
  }

  synchronized boolean addPending(BoxInfo box) {
    return pendingBoxes.add(box);
  }

  synchronized void clear() {
    boxes.clear();
    readyBoxes.clear();
    pendingBoxes.clear();
  }

  synchronized boolean isReady(BoxInfo box) {
    return readyBoxes.contains(box);
  }

  /**
   * Searches ready, then checking, then failed boxes, so a host whose check failed still matches
   * and starts no second check.
   */
  synchronized BoxInfo findByHost(String host) {
    BoxInfo b = readyBoxes.findByHost(host);
    if (b == null) {
      b = boxes.findByHost(host);
      if (b == null) {
        b = pendingBoxes.findByHost(host);
      }
    }
    return b;
  }

  synchronized BoxInfo findReadyByHost(String host) {
    return readyBoxes.findByHost(host);
  }

  synchronized int readyCount() {
    return readyBoxes.size();
  }

  synchronized int boxCount() {
    return boxes.size();
  }

  synchronized boolean hasReady() {
    return !readyBoxes.isEmpty();
  }

  synchronized boolean hasBoxes() {
    return !boxes.isEmpty();
  }

  /**
   * Searches only the ready and checking boxes; a box left without devices is dropped from its set
   * but is still returned. Returns null for a null device or for one without a location.
   */
  BoxInfo removeDevice(UpnpDevice device) {
      synchronized (this) {
      if (device == null || device.getLocation() == null) {
        return null;
      }
      String host = device.getLocation().getHost();
      BoxInfoList list = readyBoxes;
      BoxInfo box = list.findByHost(host);
      if (box == null) {
        list = boxes;
        box = list.findByHost(host);
      }
      if (box != null) {
        box.removeDevice(device);
        if (box.getDeviceCount() == 0) {
          list.remove(box);
        }
      }
      return box;
    }
  }

  synchronized boolean removeReady(BoxInfo box) {
    return readyBoxes.remove(box);
  }

  synchronized boolean removeBox(BoxInfo box) {
    return boxes.remove(box);
  }
}
