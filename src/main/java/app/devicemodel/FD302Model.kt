/*
 * Binds the FD302 model name to its own real icon and the stylized icon FD301 also uses.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD302Model : DeviceModel(FritzDeviceModel.FD302.modelName, DrawableIds.realFd302, DrawableIds.stylizedFd301Fd302)
