package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel as DeviceModelType

class FD500Model : DeviceModel(DeviceModelType.FD500.modelName, DrawableIds.realFd500, DrawableIds.stylizedFd500)
