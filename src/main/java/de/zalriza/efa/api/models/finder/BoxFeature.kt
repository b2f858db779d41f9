/*
 * Describes a box capability as a list of required device and service URN pairs, and reports which
 * pairs a given BoxInfo lacks. resolveServices gathers missing pairs in a fixed order: first from
 * the nested allFeatures, then from every allServices pair, then from the anyServices group. The
 * anyServices group counts as missing only when none of its members is present. isAvailable is
 * true only when that list comes back empty. The companion builds preset features through
 * buildServiceVectors, which always adds two base services under one gateway device URN, and
 * exposes only appSetupFeature.
 */
package de.zalriza.efa.api.models.finder

class BoxFeature {

  private val allServices: List<ServiceVector>
  private val anyServices: List<ServiceVector>
  private val allFeatures: List<BoxFeature>

  constructor(
    allServices: List<ServiceVector> = emptyList(),
    anyServices: List<ServiceVector> = emptyList(),
    allFeatures: List<BoxFeature> = emptyList()
  ) {
    this.allServices = allServices
    this.anyServices = anyServices
    this.allFeatures = allFeatures
  }

  private fun matchesService(boxInfo: BoxInfo, serviceVector: ServiceVector): Boolean {
    // Only the first device returned for the device URN is checked. A null lookup or no device at
    // all counts as not matching.
    return boxInfo.getDevicesByUrn(serviceVector.deviceUrn)?.firstOrNull()?.hasService(serviceVector.serviceUrn) ?: false
  }

  /**
   * @return [List] of [ServiceVector]s that are missing for the [BoxInfo].
   */
  fun resolveServices(boxInfo: BoxInfo): List<ServiceVector> {
    // ServiceVector is a data class, so this set drops pairs that several nested features share
    // while keeping their first-seen order.
    val missingServices: MutableSet<ServiceVector> = LinkedHashSet()
    // Each nested feature contributes its whole missing list, including its own anyServices
    // handling.
    allFeatures.forEach { boxFeature ->
      boxFeature.resolveServices(boxInfo).forEach { serviceVector ->
        missingServices.add(serviceVector)
      }
    }

    // add all missing service vectors (only missing are added to the missing services)
    allServices.filter { !matchesService(boxInfo, it) }
      .forEach { missingServices.add(it) }

    // the missing "any" service vectors only count if none of them is available
    val anyServicesMissing: MutableList<ServiceVector> = ArrayList(anyServices.size)
    // For example, with anyServices [A, B], A missing and B present gives nothing added, while
    // both missing adds A and B. An empty anyServices leaves anyAvailable false but adds nothing.
    var anyAvailable = false
    for (serviceVector in anyServices) {
      if (!matchesService(boxInfo, serviceVector)) {
        anyServicesMissing.add(serviceVector)
      } else {
        anyAvailable = true
      }
    }

    if (!anyAvailable) {
      anyServicesMissing.forEach { missingServices.add(it) }
    }

    return missingServices.toList()
  }

  fun isAvailable(boxInfo: BoxInfo): Boolean {
    return resolveServices(boxInfo).isEmpty()
  }

  data class ServiceVector(val deviceUrn: String, val serviceUrn: String)

  companion object {
    private val appSetup = BoxFeature(buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_AppSetup:1"))
    private val auth = BoxFeature(buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_Auth:1"))
    /**
     * This preset mixes the base gateway pairs with two pairs under a different device URN, so
     * both devices must offer their services.
     */
    private val wanConfig = BoxFeature(
      buildServiceVectors("urn:dslforum-org:service:WANCommonInterfaceConfig:1") + listOf(
        ServiceVector("urn:schemas-upnp-org:device:InternetGatewayDevice:1", "urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1"),
        ServiceVector("urn:schemas-upnp-org:device:InternetGatewayDevice:1", "urn:schemas-upnp-org:service:WANIPConnection:1")
      )
    )
    private val wlanConfiguration = BoxFeature(buildServiceVectors("urn:dslforum-org:service:WLANConfiguration:1"))
    private val onTel = BoxFeature(buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_OnTel:1"))
    private val onTelVoip = BoxFeature(buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_OnTel:1", "urn:dslforum-org:service:X_VoIP:1"))
    private val onTelTam = BoxFeature(buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_OnTel:1", "urn:dslforum-org:service:X_AVM-DE_TAM:1"))
    private val storage = BoxFeature(buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_Storage:1"))
    private val storageFilelinks = BoxFeature(buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_Storage:1", "urn:dslforum-org:service:X_AVM-DE_Filelinks:1"))
    private val dect = BoxFeature(buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_Dect:1"))
    private val branoLia = BoxFeature(buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_BranoLia:1"))
    private val remoteAccess = BoxFeature(buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_RemoteAccess:1"))
    /**
     * This preset uses a single pair and skips the two base services that buildServiceVectors
     * would add.
     */
    private val satIp = BoxFeature(listOf(ServiceVector("urn:ses-com:device:SatIPServer:1", "urn:ses-com:service:satip:1")))
    private val satIpMedia = BoxFeature(listOf(ServiceVector("urn:ses-com:device:SatIPServer:1", "urn:ses-com:service:satip:1")) + buildServiceVectors("urn:dslforum-org:service:X_AVM-DE_Media:1"))

    val appSetupFeature: BoxFeature
      get() = appSetup

    private fun buildServiceVectors(vararg urns: String): List<ServiceVector> {
      // sortedSetOf orders the URNs as strings and drops duplicates, so passing a base URN again
      // adds nothing. For appSetup the result is DeviceInfo, then LANConfigSecurity, then the
      // app-setup service.
      val services = sortedSetOf(
        "urn:dslforum-org:service:LANConfigSecurity:1",
        "urn:dslforum-org:service:DeviceInfo:1"
      )

      services.addAll(urns)

      return services.map {
        ServiceVector("urn:dslforum-org:device:InternetGatewayDevice:1", it)
      }
    }
  }
}
