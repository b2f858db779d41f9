package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel as DeviceModelType

class FSE250Model : DeviceModel(DeviceModelType.FSE250.modelName, DrawableIds.realFse250, DrawableIds.stylizedFse250)
