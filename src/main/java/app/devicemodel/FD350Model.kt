/*
 * Binds the FD350 model name to its own real and stylized icon resources.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD350Model : DeviceModel(FritzDeviceModel.FD350.modelName, DrawableIds.realFd350, DrawableIds.stylizedFd350)
