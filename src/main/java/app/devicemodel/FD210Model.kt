package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel as DeviceModelType

class FD210Model : DeviceModel(DeviceModelType.FD210.modelName, DrawableIds.realFd210, DrawableIds.stylizedFd210)
