/*
 * Binds the FD500 model name to its own real and stylized icon resources.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD500Model : DeviceModel(FritzDeviceModel.FD500.modelName, DrawableIds.realFd500, DrawableIds.stylizedFd500)
