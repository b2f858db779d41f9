/*
 * Builds a SOAP request body. It writes an XML prolog and a SOAP 1.1 envelope, an optional token
 * header taken from the client settings' password, and the serialized value inside the Body
 * element. The result is UTF-8 text/xml.
 */
package de.zalriza.efa.core.soap.converter;

import java.io.OutputStreamWriter;

import fritz.client.FritzClient;

import okhttp3.RequestBody;

import app.net.MediaTypes;
import app.net.StringUtils;
import app.net.XmlEscape;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

import okio.Buffer;

class SoapRequestConverter<T> implements Converter<T, RequestBody> {

  private final Serializer serializer;
  private final FritzClient.ClientSettings config;

  SoapRequestConverter(FritzClient.ClientSettings config, Serializer serializer) {
    this.config = config;
    this.serializer = serializer;
  }

  @Override
  public RequestBody convert(T value) {

    // A null config, or an empty password, leaves out the header entirely.
    final String token = config == null ? null : config.getPassword();

    Buffer buffer = new Buffer();
    // Characters are encoded as UTF-8 straight into an in-memory buffer. Try-with-resources closes
    // the writer before the buffer is read below.
    try (OutputStreamWriter writer =
                 new OutputStreamWriter(
                         buffer.outputStream(),
                         "UTF-8")) {

      writer.write("<?xml version=\"1.0\"?>");
      writer.write("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">");

      if (!StringUtils.isEmpty(token)) {
        writer.write("<s:Header><avm:token xmlns:avm=\"zalriza.de\" s:mustUnderstand=\"1\">");
        // The token is placed in element text, so it goes through XmlEscape rather than being
        // written raw.
        writer.write(XmlEscape.escape(token));
        writer.write("</avm:token></s:Header>");
      }

      writer.write("<s:Body>");

      // The serializer writes into the same writer, so the value's XML lands between the Body tags
      // that surround it.
      serializer.write(value, writer);

      writer.write("</s:Body></s:Envelope>");
      // Pushes the characters still held by the writer into the buffer as encoded bytes.
      writer.flush();
    }
    catch (Exception e) {
      // Every failure, including checked I/O and serializer exceptions, is turned into an
      // unchecked exception.
      throw new RuntimeException(e);
    }

    // readByteString consumes the buffer, so the body holds exactly the bytes written above.
    return RequestBody.create(MediaTypes.textXmlUtf8Type, buffer.readByteString());
  }
}
