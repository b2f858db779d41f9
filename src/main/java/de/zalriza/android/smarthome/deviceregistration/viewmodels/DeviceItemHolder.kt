/*
 * Holds one DeviceModel, exposed unchanged as itemModel.
 */
package de.zalriza.android.smarthome.deviceregistration.viewmodels

import app.devicemodel.DeviceModel

class DeviceItemHolder(val itemModel: DeviceModel)
