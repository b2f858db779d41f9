/*
 * Binds the FD210 model name to its own real and stylized icon resources.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD210Model : DeviceModel(FritzDeviceModel.FD210.modelName, DrawableIds.realFd210, DrawableIds.stylizedFd210)
