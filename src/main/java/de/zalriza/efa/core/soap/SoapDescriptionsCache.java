/*
 * Keeps the parsed SOAP descriptions for each interface type, plus boolean extension flags, and
 * persists them as versioned JSON through the settings' event handler. initAsync restores the
 * persisted state on the settings' single-thread executor. Until that finishes, descriptions is
 * null and lookups throw IllegalStateException. getService resolves an interface's description
 * (from the cache, or else through SoapDescLoader for known defaults), then the service and,
 * lazily, its SCPD, saving after each new load. Every write to descriptions happens under the
 * instance lock, as do the reads that look up or serialize it; network loading and handler I/O run
 * outside the lock.
 */
package de.zalriza.efa.core.soap;

import de.zalriza.efa.api.exceptions.FeatureUnavailableException;
import de.zalriza.efa.api.exceptions.HttpException;
import de.zalriza.efa.core.soap.scpd.ScpdLoader;
import de.zalriza.efa.core.soap.scpd.Service;
import de.zalriza.efa.core.soap.scpd.SoapDesc;
import de.zalriza.efa.core.soap.scpd.SoapDescDefaults;
import de.zalriza.efa.core.soap.scpd.SoapDescLoader;
import de.zalriza.efa.core.soap.scpd.interfaces.SoapDescService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import fritz.client.FritzClient.ClientSettings;

import core.EventHandler;

import app.net.GsonProvider;
import app.net.Preconditions;
import app.net.StringUtils;

public class SoapDescriptionsCache
{	// Current version of persisted SOAP descriptions.
	/**
	 * Persisted data carrying any other number is discarded: for example, a stored version 2 is
	 * logged as a mismatch and the cache starts empty at version 3.
	 */
	private static final int VERSION = 3;

	private final ClientSettings config;

	/**
	 * May be null; then nothing is read or written and the cache lives only in memory.
	 */
	private final EventHandler persister;

	private final SoapDescService soapDescriptionService;

	private SoapDescriptions descriptions;

	/**
	 * Loads nothing itself; descriptions stays null until the task queued by initAsync has run.
	 */
	SoapDescriptionsCache(ClientSettings config, SoapDescService soapDescService)
	{	Preconditions.checkNotNull(config, "config");
		Preconditions.checkNotNull(soapDescService, "soapDescriptionService");

		persister = config.getEventHandler();

		this.config = config;
		soapDescriptionService = soapDescService;
	}

	/**
	 * Returns the {@link Service} of serviceType from the SOAP description of interfaceType.
	 * The service details are loaded (if needed) and persisted, if supported.
	 * Returns null if no cache is given.
	 */
	public static Service getService(SoapDescriptionsCache soapDescriptionsCache, String interfaceType, String serviceType) throws Exception
	{	if (soapDescriptionsCache == null)
		{	return null;
		}

		Preconditions.checkNotEmpty(interfaceType, "interfaceType");
		Preconditions.checkNotEmpty(serviceType, "serviceType");

		// Throws IllegalStateException while initialization is still running, or
		// FeatureUnavailableException when the interface is unknown or unsupported.
		Service service = soapDescriptionsCache.findService(interfaceType, serviceType);
		// The SCPD is fetched on first use and stored on the cached Service object, so the save
		// below persists it as part of the description.
		if (service != null)
		{	if (service.getScpd() == null)
			{	service.setScpd((new ScpdLoader(soapDescriptionsCache.soapDescriptionService, soapDescriptionsCache.config).load(service)));
				if (service.getScpd() != null)
				{	soapDescriptionsCache.saveToCache();
				}
			}

			if (service.getScpd() != null)
			{	return service;
			}
		}

		// A missing service and an SCPD that still could not be loaded both end here, with the
		// service type as the exception message.
		throw new FeatureUnavailableException(serviceType);
	}

	/**
	 * Runs on the executor; whenever the restore fails or is rejected, it installs an empty
	 * current-version object, and that ends the phase in which findDescription throws.
	 */
	private void initializeCache()
	{	if (!loadFromCache())
		{	synchronized (this) // serializes write access to the cache object `descriptions`
			{	descriptions = new SoapDescriptions(VERSION);
			}
		}
	}

	/**
	 * Returns true only when the handler yields non-empty JSON that parses into a non-empty
	 * descriptions object of VERSION; every other outcome, including exceptions from reading or
	 * parsing, is logged and returns false.
	 */
	private boolean loadFromCache()
	{	if (persister == null)
		{	return false;
		}

		logCacheMessage("Read from cache persister");
		String contentToRestore;

		try
		{	contentToRestore = persister.getCacheData();
		}
		catch (Exception e)
		{	logCacheError(e);
			return false;
		}

		if (StringUtils.isEmpty(contentToRestore))
		{	logCacheMessage("Nothing read from cache persister");
			return false;
		}

		SoapDescriptions restoredDescriptions;
		try
		{	restoredDescriptions = new GsonProvider().getGson().fromJson(contentToRestore, SoapDescriptions.class);
		}
		catch (Exception e)
		{	logCacheError(e);
			return false;
		}

		// Emptiness counts only descriptions, so stored JSON that holds extensions but no
		// interface items is treated as nothing to restore, and its extensions are lost.
		if (restoredDescriptions == null || SoapDescriptions.isEmptyOf(restoredDescriptions))
		{	logCacheMessage("Nothing to restore from cache");
			return false;
		}

		if (SoapDescriptions.versionOf(restoredDescriptions) != VERSION)
		{	logCacheMessage("Cache version mismatch (version to restore: " + SoapDescriptions.versionOf(restoredDescriptions) + ", expected: " + VERSION);
			return false;
		}

		synchronized (this) // serializes write access to the cache object `descriptions`
		{	descriptions = restoredDescriptions;
		}

		return true;
	}

	private void logCacheError(Exception e)
	{	if (config != null)
		{	config.getLoggerInstance().error(e);
		}
	}

	private void logCacheMessage(String msg)
	{	if (config != null)
		{	config.getLoggerInstance().debug("SOAP descriptions: " + msg);
		}
	}

	private SoapDesc findDescription(String interfaceType) throws FeatureUnavailableException, HttpException
	{	// Reads the cache object `descriptions` under the lock; it stays null until the initialization is done.
		SoapDesc soapDesc;
		synchronized (this)
		{	if (descriptions == null)
			{	logCacheMessage("Ongoing cache initialization.");
				throw new IllegalStateException("Ongoing cache initialization.");
			}

			soapDesc = SoapDescriptions.descOf(descriptions, interfaceType);
		}

		// Cache miss: only interface types known to SoapDescDefaults are fetched, and unknown
		// types fail without any request.
		if (soapDesc == null)
		{	SoapDescDefaults.SoapDescInfo desc = SoapDescDefaults.findDescriptor(interfaceType);
			if (desc == null)
			{	throw new FeatureUnavailableException(interfaceType);
			}

			SoapDescLoader soapDescLoader = new SoapDescLoader(soapDescriptionService, config);
			try
			{	soapDesc = soapDescLoader.load(desc.getUrn());
			}
			catch (RuntimeException e)
			{	throw e;
			}
			catch (Exception e)
			{	// The loader rethrows its failures undeclared; a 404 reply means the interface is not
				// supported.
				if (e instanceof HttpException && ((HttpException) e).getStatusCode() == 404)
				{	throw new FeatureUnavailableException(interfaceType);
				}
				throw e;
			}

			if (soapDesc == null)
			{	throw new FeatureUnavailableException(interfaceType);
			}

			// Another thread may have loaded and stored the same type in the meantime; put then
			// replaces that item's description instead of adding a duplicate.
			synchronized (this) // serializes write access to the cache object `descriptions`
			{	SoapDescriptions.putDesc(descriptions, interfaceType, soapDesc);
			}

			saveToCache();
		}

		return soapDesc;
	}

	private Service findService(String interfaceType, String serviceType) throws FeatureUnavailableException, HttpException
	{	SoapDesc soapDesc = findDescription(interfaceType);
		// findDescription throws instead of returning null, but the service looked up here can
		// still be null, and getService handles that case.
		return soapDesc.findService(serviceType);
	}

	/**
	 * Serializes under the lock but writes outside it, so a slow handler does not block lookups;
	 * an empty descriptions object is never written, and write failures are only logged.
	 */
	private void saveToCache()
	{	if (persister == null)
		{	return;
		}

		// Serializes read access to the cache object `descriptions`.
		String contentToPersist = null;
		synchronized (this)
		{	if (descriptions == null || SoapDescriptions.isEmptyOf(descriptions))
			{	return;
			}

			contentToPersist = new GsonProvider().getGson().toJson(descriptions);
		}

		if (!StringUtils.isEmpty(contentToPersist))
		{	logCacheMessage("Write to cache persister");
			try
			{	persister.writeCacheData(contentToPersist);
			}
			catch (Exception e)
			{	logCacheError(e);
			}
		}
	}

	/**
	 * With no cache this returns without any check, so callers go ahead; otherwise a missing
	 * action throws FeatureUnavailableException with a message such as "S#A" for service S and
	 * action A.
	 */
	public static void requireAction(SoapDescriptionsCache soapDescriptionsCache, String interfaceType, String serviceType, String actionName) throws Exception
	{	Service service = SoapDescriptionsCache.getService(soapDescriptionsCache, interfaceType, serviceType);
		if (service == null)
		{	return;
		}

		if (service.findAction(actionName) == null)
		{	throw new FeatureUnavailableException(serviceType + "#" + actionName);
		}
	}

	/**
	 * The JSON written holds only this one interface and no extensions, and any exception from the
	 * handler is swallowed.
	 */
	public static void persistDescription(String interfaceType, SoapDesc desc, EventHandler persister)
	{	Preconditions.checkNotEmpty(interfaceType, "interfaceType");
		Preconditions.checkNotNull(desc, "soapDesc");
		Preconditions.checkNotNull(persister, "cachePersister");

		SoapDescriptions descriptions = new SoapDescriptions(VERSION);
		SoapDescriptions.putDesc(descriptions, interfaceType, desc);

		try
		{	persister.writeCacheData(new GsonProvider().getGson().toJson(descriptions));
		}
		catch (Exception ignore)
		{
		}
	}

	/**
	 * Gets a boolean extension stored in the cache.<br>
	 *
	 * @param key determines the value to be returned.
	 * @return a boolean value for the given key, null is returned if not found for the given key.
	 */
	public Boolean getBooleanExtension(String key)
	{	if (descriptions == null)
		{	return null;
		}
		// Any stored string other than "true" (case ignored) yields false; only an absent key
		// gives null.
		return SoapDescriptions.extensionOf(descriptions, key);
	}

	public SoapDescService getSoapDescService()
	{	return soapDescriptionService;
	}

	/**
	 * Returns this without waiting for the load to finish.
	 */
	SoapDescriptionsCache initAsync()
	{	if (config == null)
		{	throw new IllegalStateException("No config. In tests do not initialize asynchronously.");
		}

		ThreadPoolExecutor executor = config.getExecutor();
		// A maximum pool size above 1 is rejected, so tasks on this executor run one at a time,
		// after the initialization queued here.
		if (executor.getMaximumPoolSize() > 1)
		{	throw new IllegalArgumentException("The passed ThreadPoolExecutor is unexpected to have a pool size > 1");
		}

		executor.execute(this::initializeCache);
		return this;
	}

	/**
	 * Sets a boolean extension in the cache and persists it.<br>
	 *
	 * @param key   identifies the value.
	 * @param value the boolean to store. Give null to reset.
	 */
	public void setExtension(String key, Boolean value)
	{	synchronized (this) // serializes write access to the cache object `descriptions`
		{	if (descriptions == null)
			{	return;
			}
			// Null removes the key: setExtension(k, true) followed by setExtension(k, null) makes
			// getBooleanExtension(k) return null again.
			SoapDescriptions.putExtensionOf(descriptions, key, value);
		}
		// Nothing is written while no description is cached yet, so an extension set before the
		// first description arrives is not persisted until a later save.
		saveToCache();
	}

	/**
	 * The JSON root of the cache: interface and description pairs, a map of string-valued
	 * extensions, and the version. The null checks on content and extensions matter for objects
	 * created by Gson, which can leave fields that are absent from the JSON null.
	 */
	private static class SoapDescriptions
	{	private final List<SoapDescriptionsItem> content = new ArrayList<>();

		private final Map<String, String> extensions = new HashMap<>();

		private final int version;

		private SoapDescriptions(int version)
		{	this.version = version;
		}

		private void putExtension(String key, Boolean value)
		{	putExtension(key, (value == null ? null : value.toString()));
		}

		/**
		 * On an object whose extensions map is null, the value is silently not stored.
		 */
		private void putExtension(String key, String value)
		{	if (extensions != null)
			{	if (value == null)
				{	extensions.remove(key);
				}
				else
				{	extensions.put(key, value);
				}
			}
		}

		static SoapDesc descOf(SoapDescriptions soapDescs, String interfaceType)
		{	return soapDescs.get(interfaceType);
		}

		static Boolean extensionOf(SoapDescriptions soapDescs, String key)
		{	return soapDescs.getExtensionBoolean(key);
		}

		static boolean isEmptyOf(SoapDescriptions soapDescs)
		{	return soapDescs.isEmpty();
		}

		static void putDesc(SoapDescriptions soapDescs, String interfaceType, SoapDesc desc)
		{	soapDescs.put(interfaceType, desc);
		}

		static void putExtensionOf(SoapDescriptions soapDescs, String key, Boolean value)
		{	soapDescs.putExtension(key, value);
		}

		static int versionOf(SoapDescriptions soapDescs)
		{	return soapDescs.version;
		}

		/**
		 * Linear search on the exact interface type; put keeps the types unique, so at most one
		 * item matches.
		 */
		private SoapDesc get(String interfaceType)
		{	if (content == null)
			{	return null;
			}
			for (SoapDescriptionsItem sdi : content)
			{	if (SoapDescriptionsItem.interfaceTypeOf(sdi).equals(interfaceType))
				{	return SoapDescriptionsItem.descOf(sdi);
				}
			}
			return null;
		}

		private Boolean getExtensionBoolean(String key)
		{	String stringExtension = getExtensionString(key);
			if (stringExtension == null)
			{	return null;
			}

			return Boolean.parseBoolean(stringExtension);
		}

		private String getExtensionString(String key)
		{	if (extensions == null) return null;

			return extensions.get(key);
		}

		private boolean isEmpty()
		{	return content == null || content.isEmpty();
		}

		/**
		 * Replaces the description of an existing type in place, or else appends a new item; with
		 * null content nothing is stored.
		 */
		private void put(String interfaceType, SoapDesc soapDesc)
		{	if (content == null) return;

			for (SoapDescriptionsItem sdi : content)
			{	if (SoapDescriptionsItem.interfaceTypeOf(sdi).equals(interfaceType))
				{	SoapDescriptionsItem.setDesc(sdi, soapDesc);
					return;
				}
			}

			content.add(new SoapDescriptionsItem(interfaceType, soapDesc));
		}
	}

	/**
	 * Pairs one interface type with its description; the type is fixed, while put can replace the
	 * description.
	 */
	private static class SoapDescriptionsItem
	{
		private final String interfaceType;

		private SoapDesc soapDesc;

		private SoapDescriptionsItem(String interfaceType, SoapDesc soapDesc)
		{	this.interfaceType = interfaceType;
			this.soapDesc = soapDesc;
		}

		static SoapDesc descOf(SoapDescriptionsItem soapDescsItem)
		{	return soapDescsItem.soapDesc;
		}

		static String interfaceTypeOf(SoapDescriptionsItem soapDescsItem)
		{	return soapDescsItem.interfaceType;
		}

		static void setDesc(SoapDescriptionsItem soapDescsItem, SoapDesc soapDesc)
		{	soapDescsItem.soapDesc = soapDesc;
		}
	}
}
