/*
 * Binds the FD400 model name to its own real and stylized icon resources.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD400Model : DeviceModel(FritzDeviceModel.FD400.modelName, DrawableIds.realFd400, DrawableIds.stylizedFd400)
