/*
 * Turns a SOAP response body into an object of the given class. It reads the whole body as a
 * string, keeps only the text inside the Body element when one is present, and deserializes that
 * text non-strictly with the shared Simple serializer. Every failure, including a null result,
 * reaches the caller as a RuntimeException.
 */
package de.zalriza.efa.core.soap.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import core.Logger;

import retrofit2.Converter;

public class SoapResponseConverter<T>
  implements Converter<ResponseBody, T> {

  private final Serializer serializer;
  private final Class<T> responseType;
  private final Logger logger;

  public SoapResponseConverter(Class<T> responseType, Serializer serializer, Logger logger) {
    this.serializer = serializer;
    this.responseType = responseType;
    this.logger = logger;
  }

  @Override
  public T convert(final ResponseBody value) throws IOException {
    String soapResponseXml = value.string();

    // The tag is matched exactly, so only the "s" prefix is recognized. The offset 8 is the length
    // of "<s:Body>". For example, "<s:Envelope><s:Body><R/></s:Body></s:Envelope>" becomes "<R/>".
    if (soapResponseXml.contains("<s:Body>")) {
      soapResponseXml = soapResponseXml.substring(soapResponseXml.indexOf("<s:Body>") + 8, soapResponseXml.indexOf("</s:Body>"));
    }
    try {
      // noinspection UnnecessaryLocalVariable
      T result = serializer.read(responseType, soapResponseXml, false);

      if (result == null) {
        // This is caught by the generic clause below, so the caller sees it wrapped in a
        // RuntimeException.
        throw new IllegalStateException("Could not deserialize response body as " + responseType);
      }

      return result;
    } catch (NumberFormatException e) {
      // Logs the XML text that failed, since the number parse error alone does not show which
      // value was wrong.
      logger.debug("NumberFormatException in responseXmlAsString = \"" + soapResponseXml + "\"");
      throw new RuntimeException(e);
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
