package app.discovery;

import de.zalriza.efa.api.models.boxconfig.JasonBoxInfo;
import de.zalriza.efa.api.models.finder.BoxInfo;
import de.zalriza.efa.api.models.finder.UpnpDevice;

import app.api.ClientConfig;

import boxinfo.BoxInfoLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Checks a newly grouped box for BoxFinder: the host of its first device must serve the box
 * information, which the BoxInfo then carries. The callback gets whether the check passed.
 */
class BoxStagingTask implements Runnable {
  private final ClientConfig config;
  private final UpnpDevice device;
  private final BoxInfo box;
  private final Function1<Boolean, Unit> callback;

  BoxStagingTask(ClientConfig config, UpnpDevice device, BoxInfo box, Function1<Boolean, Unit> callback) {
    this.config = config;
    this.device = device;
    this.box = box;
    this.callback = callback;
  }

  @Override
  public void run() {
    JasonBoxInfo info = BoxInfoLoader.fetchBoxInfo(device.getLocation().getHost(), config.getLogger());
    if (info != null) {
      box.setJasonBoxInfo(info);
    }
    callback.invoke(info != null);
  }
}
