/*
 * Represents one MLO link entry parsed by Simple XML from an MLONode element, with every field
 * optional and nullable. Equality, hashing and toString all cover the same ten fields. As a
 * result, two nodes parsed from identical XML compare equal and collapse to one entry in a set or
 * map key.
 */
package de.zalriza.efa.api.models.wlanconfiguration

import java.util.Objects

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * An absent element leaves its field null. equals, hashCode and toString all handle null without
 * failing.
 */
@Root(name = "MLONode")
class MloNode(
    @field:Element(name = "Index", required = false)
    private var _index: Int? = null,
    @field:Element(name = "X_AVM-DE_ML_AssociatedDeviceMACAddress", required = false)
    private var _associatedDeviceMacAddress: String? = null,
    @field:Element(name = "X_AVM-DE_ML_Channel", required = false)
    private var _channel: Int? = null,
    @field:Element(name = "X_AVM-DE_ML_ChannelWidth", required = false)
    private var _channelWidth: Int? = null,
    @field:Element(name = "X_AVM-DE_ML_FrequencyBand", required = false)
    private var _frequencyBand: String? = null,
    @field:Element(name = "X_AVM-DE_ML_SignalStrength", required = false)
    private var _signalStrength: Int? = null,
    @field:Element(name = "X_AVM-DE_ML_Speed", required = false)
    private var _speedTX: Int? = null,
    @field:Element(name = "X_AVM-DE_ML_SpeedRX", required = false)
    private var _speedRX: Int? = null,
    @field:Element(name = "X_AVM-DE_ML_SpeedMax", required = false)
    private var _speedMaxTX: Int? = null,
    @field:Element(name = "X_AVM-DE_ML_SpeedRXMax", required = false)
    private var _speedMaxRX: Int? = null,
) {
    override fun equals(other: Any?): Boolean {
        // The as? cast yields null for a null or non-MloNode argument, so those cases return false
        // instead of throwing.
        val node = other as? MloNode ?: return false
        // Kotlin == on nullable values treats two nulls as equal, so nodes missing the same
        // elements still match.
        return (
            this._index == node._index &&
                this._associatedDeviceMacAddress == node._associatedDeviceMacAddress &&
                this._channel == node._channel &&
                this._channelWidth == node._channelWidth &&
                this._frequencyBand == node._frequencyBand &&
                this._signalStrength == node._signalStrength &&
                this._speedTX == node._speedTX &&
                this._speedRX == node._speedRX &&
                this._speedMaxTX == node._speedMaxTX &&
                this._speedMaxRX == node._speedMaxRX
        )
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps equal nodes in the same hash
     * bucket; a field added to one method must be added to the other.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            _index,
            _associatedDeviceMacAddress,
            _channel,
            _channelWidth,
            _frequencyBand,
            _signalStrength,
            _speedTX,
            _speedRX,
            _speedMaxTX,
            _speedMaxRX,
        )
    }

    /**
     * The TX speeds print under the names speedTX and speedMaxTX although their XML elements are
     * X_AVM-DE_ML_Speed and X_AVM-DE_ML_SpeedMax.
     */
    override fun toString(): String =
        "MloNode{index=$_index, " +
            "associatedDeviceMacAddress=$_associatedDeviceMacAddress, " +
            "channel=$_channel, " +
            "channelWidth=$_channelWidth, " +
            "frequencyBand=$_frequencyBand, " +
            "signalStrength=$_signalStrength, " +
            "speedTX=$_speedTX, " +
            "speedRX=$_speedRX, " +
            "speedMaxTX=$_speedMaxTX, " +
            "speedMaxRX=$_speedMaxRX}"
}
