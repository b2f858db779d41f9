/*
 * Models one node of the mesh topology as Gson reads it from JSON, with nested types for the
 * node's interfaces and for the links between interfaces. A MeshNode holds a list of
 * NetworkInterface, each interface holds a list of NodeLinks, and Type tags both interfaces and
 * links. Each of these classes defines equality over all of its fields, with hashCode built from
 * the same fields, so two nodes are equal only when their whole nested structure matches, live
 * link measurements included. JSON keys that are absent leave objects and boxed values null and
 * primitives at 0 or false.
 */
package de.zalriza.efa.api.models.homenetwork;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class MeshNode {
    @SerializedName("uid")
    private String uid;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("device_class")
    private String deviceClass;
    @SerializedName("device_class_user")
    private String deviceClassUser;
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("device_manufacturer")
    private String deviceManufacturer;
    @SerializedName("device_firmware_version")
    private String deviceFirmwareVersion;
    @SerializedName("device_mac_address")
    private String deviceMacAddress;
    @SerializedName("device_id")
    private DeviceId deviceId;
    /**
     * The capability lists are compared with List.equals, so the same capabilities in a different
     * order make two nodes unequal.
     */
    @SerializedName("device_capabilities")
    private List<DeviceCapabilities> deviceCapabilities;
    @SerializedName("enabled_device_capabilities")
    private List<DeviceCapabilities> enabledDeviceCapabilities;
    /**
     * Primitive boolean: an absent is_meshed key reads as false, the same as an explicit false.
     */
    @SerializedName("is_meshed")
    private boolean isMeshed;
    @SerializedName("mesh_role")
    private String meshRole;
    @SerializedName("meshd_version")
    private String meshdVersion;
    /**
     * Each interface carries its own link list, so everything below a node is nested under this
     * list.
     */
    @SerializedName("node_interfaces")
    private List<NetworkInterface> nodeInterfaces;

    public enum Type {
        UNKNOWN,
        LAN,
        WLAN,
        PLC,
        DECT
    }

    /**
     * One link between two interface endpoints, holding the uids of two nodes and two interfaces
     * plus rate, availability and signal figures.
     */
    public static class NodeLinks {
        @SerializedName("uid")
        private String uid;
        @SerializedName("type")
        private Type type;
        @SerializedName("state")
        private String state;
        @SerializedName("node_1_uid")
        private String node1Uid;
        @SerializedName("node_2_uid")
        private String node2Uid;
        @SerializedName("node_interface_1_uid")
        private String nodeInterface1Uid;
        @SerializedName("node_interface_2_uid")
        private String nodeInterface2Uid;
        /**
         * The rates, availability, lastConnected and signal values are primitive ints, so a key
         * missing from the JSON reads as 0.
         */
        @SerializedName("max_data_rate_rx")
        private int maxDataRateRx;
        @SerializedName("max_data_rate_tx")
        private int maxDataRateTx;
        @SerializedName("cur_data_rate_rx")
        private int curDataRateRx;
        @SerializedName("cur_data_rate_tx")
        private int curDataRateTx;
        @SerializedName("cur_availability_rx")
        private int curAvailabilityRx;
        @SerializedName("cur_availability_tx")
        private int curAvailabilityTx;
        @SerializedName("last_connected")
        private int lastConnected;
        @SerializedName("rx_rssi")
        private int rxRssi;
        @SerializedName("rx_rsni")
        private int rxRsni;
        @SerializedName("tx_rsni")
        private int txRsni;
        @SerializedName("rx_rcpi")
        private int rxRcpi;
        @SerializedName("tx_rcpi")
        private int txRcpi;
        /**
         * Boxed Boolean, so a missing key stays null rather than false.
         */
        @SerializedName("learned_via_lldp")
        private Boolean learnedViaLldp;

        /**
         * Compares all twenty fields, measured values included, so two readings of a link with the
         * same uid become unequal once any rate or signal value changes. type is compared with ==
         * because each enum constant is a single instance.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NodeLinks nodeLinks = (NodeLinks) o;
            return maxDataRateRx == nodeLinks.maxDataRateRx && maxDataRateTx == nodeLinks.maxDataRateTx && curDataRateRx == nodeLinks.curDataRateRx && curDataRateTx == nodeLinks.curDataRateTx && curAvailabilityRx == nodeLinks.curAvailabilityRx && curAvailabilityTx == nodeLinks.curAvailabilityTx && lastConnected == nodeLinks.lastConnected && rxRssi == nodeLinks.rxRssi && rxRsni == nodeLinks.rxRsni && txRsni == nodeLinks.txRsni && rxRcpi == nodeLinks.rxRcpi && txRcpi == nodeLinks.txRcpi && Objects.equals(uid, nodeLinks.uid) && type == nodeLinks.type && Objects.equals(state, nodeLinks.state) && Objects.equals(node1Uid, nodeLinks.node1Uid) && Objects.equals(node2Uid, nodeLinks.node2Uid) && Objects.equals(nodeInterface1Uid, nodeLinks.nodeInterface1Uid) && Objects.equals(nodeInterface2Uid, nodeLinks.nodeInterface2Uid) && Objects.equals(learnedViaLldp, nodeLinks.learnedViaLldp);
        }

        /**
         * Hashes the same twenty fields that equals compares, which keeps equal links at equal
         * hash codes; a field added to one method must be added to the other.
         */
        @Override
        public int hashCode() {
            return Objects.hash(uid, type, state, node1Uid, node2Uid, nodeInterface1Uid, nodeInterface2Uid, maxDataRateRx, maxDataRateTx, curDataRateRx, curDataRateTx, curAvailabilityRx, curAvailabilityTx, lastConnected, rxRssi, rxRsni, txRsni, rxRcpi, txRcpi, learnedViaLldp);
        }
    }

    public static class StreamProperty {
        private String label;
        private int level;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StreamProperty that = (StreamProperty) o;
            return level == that.level && Objects.equals(label, that.label);
        }

        @Override
        public int hashCode() {
            return Objects.hash(label, level);
        }
    }

    /**
     * One interface of a node. Wireless fields such as ssid, channel data and client position sit
     * beside wired ones and stay unset when the JSON lacks them.
     */
    public static class NetworkInterface {
        @SerializedName("uid")
        private String uid;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private Type type;
        /**
         * Kept as raw text; BlockingState.of can turn such text into an enum, mapping null or
         * unmatched text to UNKNOWN.
         */
        @SerializedName("blocking_state")
        private String blockingState;
        @SerializedName("mac_address")
        private String macAddress;
        @SerializedName("node_links")
        private List<NodeLinks> nodeLinks;
        @SerializedName("ssid")
        private String ssid;
        @SerializedName("opmode")
        private String opmode;
        @SerializedName("security")
        private String security;
        /**
         * The nested lists compare element by element and in order at both levels, so reordering
         * either level makes two interfaces unequal.
         */
        @SerializedName("supported_streams_tx")
        private List<List<String>> supportedStreamsTx;
        @SerializedName("supported_streams_rx")
        private List<List<String>> supportedStreamsRx;
        @SerializedName("current_channel")
        private int currentChannel;
        @SerializedName("current_channel_info")
        private WifiChannelInfo currentChannelInfo;
        @SerializedName("phymodes")
        private List<String> phymodes;
        @SerializedName("channel_utilization")
        private int channelUtilization;
        @SerializedName("anpi")
        private int anpi;
        @SerializedName("rrm_compliant")
        private boolean rrmCompliant;
        /**
         * Kept as raw text; ClientPosition.of maps such text to an enum, with UNKNOWN as the
         * fallback.
         */
        @SerializedName("client_position")
        private String clientPosition;
        @SerializedName("channel_list")
        private List<Channel> channelList;
        /**
         * Boxed Booleans: a missing key stays null, and Objects.equals treats null as equal only
         * to null.
         */
        @SerializedName("link_detected")
        private Boolean linkDetected;
        @SerializedName("lldp_active")
        private Boolean lldpActive;

        /**
         * Compares all twenty-one fields. nodeLinks goes through List.equals, which calls
         * NodeLinks.equals on each element in order. currentChannelInfo and channelList rely on
         * the equals of their own types.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NetworkInterface that = (NetworkInterface) o;
            return currentChannel == that.currentChannel && Objects.equals(currentChannelInfo, that.currentChannelInfo) && Objects.equals(uid, that.uid) && Objects.equals(name, that.name) && type == that.type && Objects.equals(blockingState, that.blockingState) && Objects.equals(macAddress, that.macAddress) && Objects.equals(nodeLinks, that.nodeLinks) && Objects.equals(ssid, that.ssid) && Objects.equals(opmode, that.opmode) && Objects.equals(security, that.security) && Objects.equals(supportedStreamsTx, that.supportedStreamsTx) && Objects.equals(supportedStreamsRx, that.supportedStreamsRx) && Objects.equals(phymodes, that.phymodes) && channelUtilization == that.channelUtilization && anpi == that.anpi && rrmCompliant == that.rrmCompliant && Objects.equals(clientPosition, that.clientPosition) && Objects.equals(channelList, that.channelList) && Objects.equals(linkDetected, that.linkDetected) && Objects.equals(lldpActive, that.lldpActive);
        }

        /**
         * Hashes the same twenty-one fields that equals compares, so the two methods stay
         * consistent.
         */
        @Override
        public int hashCode() {
            return Objects.hash(uid, name, type, blockingState, macAddress, nodeLinks, ssid, opmode, security, supportedStreamsTx, supportedStreamsRx, currentChannel, currentChannelInfo, phymodes, channelUtilization, anpi, rrmCompliant, clientPosition, channelList, linkDetected, lldpActive);
        }
    }

    /**
     * Equality covers all fifteen fields and reaches through nodeInterfaces into each interface
     * and its links, so a node becomes unequal after any nested measurement changes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MeshNode meshNode = (MeshNode) o;
        return isMeshed == meshNode.isMeshed && Objects.equals(uid, meshNode.uid) && Objects.equals(deviceName, meshNode.deviceName) && Objects.equals(deviceClass, meshNode.deviceClass) && Objects.equals(deviceClassUser, meshNode.deviceClassUser) && Objects.equals(deviceModel, meshNode.deviceModel) && Objects.equals(deviceManufacturer, meshNode.deviceManufacturer) && Objects.equals(deviceFirmwareVersion, meshNode.deviceFirmwareVersion) && Objects.equals(deviceMacAddress, meshNode.deviceMacAddress) && Objects.equals(deviceId, meshNode.deviceId) && Objects.equals(deviceCapabilities, meshNode.deviceCapabilities) && Objects.equals(enabledDeviceCapabilities, meshNode.enabledDeviceCapabilities) && Objects.equals(meshRole, meshNode.meshRole) && Objects.equals(meshdVersion, meshNode.meshdVersion) && Objects.equals(nodeInterfaces, meshNode.nodeInterfaces);
    }

    /**
     * Uses the same fifteen fields as equals. Objects.hash calls the lists' hashCode, so hashing a
     * node walks its whole tree of interfaces and links.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uid, deviceName, deviceClass, deviceClassUser, deviceModel, deviceManufacturer, deviceFirmwareVersion, deviceMacAddress, deviceId, deviceCapabilities, enabledDeviceCapabilities, isMeshed, meshRole, meshdVersion, nodeInterfaces);
    }
}
