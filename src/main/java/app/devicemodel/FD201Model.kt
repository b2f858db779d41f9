/*
 * Binds the FD201 model name to a real icon and a stylized icon used by no other model here.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD201Model : DeviceModel(FritzDeviceModel.FD201.modelName, DrawableIds.realFd201, DrawableIds.stylizedFd201)
