/*
 * Turns a SOAP fault body into a UPnP error code and description through Simple XML, reading both
 * from Body/Fault/detail/UPnPError in a non-strict envelope.
 */
package de.zalriza.efa.core.soap;

import java.io.Serializable;

import app.net.StringUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

/**
 * Exception data which can be part of an HTTP error response.
 */
@Root(name = "s:Envelope", strict = false)
public class SoapError implements Serializable
{
	/**
	 * Only a substring check: any non-empty body containing "UPnPError" passes, even when it is
	 * not a fault.
	 */
	public static boolean isUpnpError(String body)
	{	return !StringUtils.isEmpty(body) && body.contains("UPnPError");
	}

	public static SoapError parse(String body) throws Exception
	{
		// Returns null for bodies without that marker and for parsed errors with an empty code;
		// XML that cannot be parsed makes Persister throw.
		if (!isUpnpError(body))
		{	return null;
		}
		SoapError e = new Persister().read(SoapError.class, body);
		if (StringUtils.isEmpty(e.errorCode))
		{	return null;
		}
		return e;
	}

	@Element(name = "errorDescription", required = false)
	@Path("Body/Fault/detail/UPnPError/")
	private String errorDescription;

	/**
	 * The code is required, unlike the description, so a marked body that lacks it fails to parse
	 * instead of yielding null.
	 */
	@Element(name = "errorCode")
	@Path("Body/Fault/detail/UPnPError/")
	private String errorCode;

	public String getErrorCode()
	{	return errorCode;
	}

	public String getErrorDescription()
	{	return errorDescription;
	}

	@Override
	public String toString()
	{	return "SoapError{" +
			"errorCode='" + errorCode + '\'' +
			", errorDescription='" + errorDescription + '\'' +
			'}';
	}
}
