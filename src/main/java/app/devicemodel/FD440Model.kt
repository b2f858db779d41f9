package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel as DeviceModelType

class FD440Model : DeviceModel(DeviceModelType.FD440.modelName, DrawableIds.realFd440, DrawableIds.stylizedFd440)
