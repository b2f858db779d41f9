/*
 * Binds the FD303 model name to its own real and stylized icon resources.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD303Model : DeviceModel(FritzDeviceModel.FD303.modelName, DrawableIds.realFd303, DrawableIds.stylizedFd303)
