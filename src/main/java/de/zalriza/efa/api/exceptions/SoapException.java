package de.zalriza.efa.api.exceptions;

import app.net.Preconditions;
import app.net.StringUtils;

import common.ExceptionUtils;

/**
 * Exception for a SOAP error, carrying its error code and description.
 */
public class SoapException extends Exception {
    private final String soapErrorCode;
    private final String soapErrorDescription;

    /**
     * Creates a new exception object.
     *
     * @param soapErrorCode
     *         A code returned by the SOAP fault.
     * @param soapErrorDescription
     *         A description of the error.
     */
    public SoapException(String soapErrorCode, String soapErrorDescription) {
        // The code must be non-empty because hasSoapErrorCode compares it with equals; the
        // description may be empty.
        Preconditions.checkNotEmpty(soapErrorCode, "soapErrorCode");
        this.soapErrorCode = soapErrorCode;
        this.soapErrorDescription = soapErrorDescription;
    }

    /**
     * Checks if the exception chain contains an exception with the given SOAP error code
     *
     * @param t
     *         exception (chain) to search
     * @param errorCode
     *         error code see {@link SoapException#getSoapErrorCode()}
     * @return {@code true} if exception chain contains an exception with given SOAP error code
     */
    public static boolean hasSoapErrorCode(Throwable t, String errorCode) {
        // no error code specified
        if (StringUtils.isEmpty(errorCode)) {
            return false;
        }
        // Only the first SoapException found in the cause chain is checked; a deeper one with the
        // wanted code does not match.
        SoapException soapException = ExceptionUtils.findCause(t, SoapException.class);
        return (soapException != null) && soapException.getSoapErrorCode().equals(errorCode);
    }

    /**
     * Returns the soap code, see {@link SoapException#hasSoapErrorCode(Throwable, String)}
     *
     * @return soap error code
     */
    public String getSoapErrorCode() {
        return soapErrorCode;
    }

    @Override
    public String getMessage() {
        // Empty or null descriptions give a fixed text, so the message is never empty.
        if (StringUtils.isEmpty(soapErrorDescription)) {
            return "No error description found";
        } else {
            return soapErrorDescription;
        }
    }
}
