/*
 * Binds the FD200 model name to its own real icon and the stylized icon FD100 also uses.
 */
package app.devicemodel

import app.ui2.DrawableIds
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

class FD200Model : DeviceModel(FritzDeviceModel.FD200.modelName, DrawableIds.realFd200, DrawableIds.stylizedFd100Fd200)
