package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel as DeviceModelType

class FD350Model : DeviceModel(DeviceModelType.FD350.modelName, DrawableIds.realFd350, DrawableIds.stylizedFd350)
