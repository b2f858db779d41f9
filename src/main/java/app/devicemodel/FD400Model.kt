package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel as DeviceModelType

class FD400Model : DeviceModel(DeviceModelType.FD400.modelName, DrawableIds.realFd400, DrawableIds.stylizedFd400)
