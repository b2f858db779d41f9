package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel as DeviceModelType

class FD303Model : DeviceModel(DeviceModelType.FD303.modelName, DrawableIds.realFd303, DrawableIds.stylizedFd303)
