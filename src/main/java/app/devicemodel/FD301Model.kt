/*
 * Binds the FD301 model name to its real icon and the stylized icon it shares with FD302.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD301Model : DeviceModel(FritzDeviceModel.FD301.modelName, DrawableIds.realFd301, DrawableIds.stylizedFd301Fd302)
