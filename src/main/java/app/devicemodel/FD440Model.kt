/*
 * Binds the FD440 model name to its own real and stylized icon resources.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD440Model : DeviceModel(FritzDeviceModel.FD440.modelName, DrawableIds.realFd440, DrawableIds.stylizedFd440)
