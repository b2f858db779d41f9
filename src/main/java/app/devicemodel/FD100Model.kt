/*
 * Binds the FD100 model name to its real icon and the stylized icon it shares with FD200.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD100Model : DeviceModel(FritzDeviceModel.FD100.modelName, DrawableIds.realFd100, DrawableIds.stylizedFd100Fd200)
