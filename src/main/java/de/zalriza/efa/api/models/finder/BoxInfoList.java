/*
 * Keeps discovered boxes in order, each started from one UPnP device, and lets callers copy the
 * list deeply or find a box by host. The methods declared here lock the list itself.
 */
package de.zalriza.efa.api.models.finder;

import java.util.LinkedList;

import app.net.StringUtils;

public class BoxInfoList extends LinkedList<BoxInfo> {

	/**
	 * Creates a new box on every call without checking for an existing one; null adds nothing.
	 */
	public BoxInfo addBoxInfo(UpnpDevice upnpDevice) {

		synchronized (this) {
			if (upnpDevice == null)
				return null;
			BoxInfo boxInfo = new BoxInfo();

			boxInfo.addDevice(upnpDevice);
			add(boxInfo);
			return boxInfo;
		}
	}

	@Override
	public synchronized void clear() {
		super.clear();
	}

	public synchronized BoxInfoList copy() {
		BoxInfoList boxInfoList = new BoxInfoList();
		for (BoxInfo boxInfo : this) {
			boxInfoList.addLast(boxInfo.copy());
		}
		return boxInfoList;
	}

	public synchronized BoxInfo findByHost(String host) {
		if (StringUtils.isEmpty(host))
			return null;
		for (BoxInfo boxInfo : this) {
			if (host.equals(boxInfo.getHost()))
				return boxInfo;
		}
		return null;
	}
}
