/*
 * Binds the FSE250 model name to its own real and stylized icon resources.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FSE250Model : DeviceModel(FritzDeviceModel.FSE250.modelName, DrawableIds.realFse250, DrawableIds.stylizedFse250)
