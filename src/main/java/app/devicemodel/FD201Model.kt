package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel as DeviceModelType

class FD201Model : DeviceModel(DeviceModelType.FD201.modelName, DrawableIds.realFd201, DrawableIds.stylizedFd201)
