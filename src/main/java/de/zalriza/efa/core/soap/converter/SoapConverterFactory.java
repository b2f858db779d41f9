/*
 * Chooses Retrofit body converters per call. Calls marked for JSON use Gson. All other requests
 * are wrapped in a SOAP envelope and all other responses are unwrapped from one, using a Simple
 * Persister. The Persister is built with AnnotationStrategy and the matcher from
 * SerializerRegistry, so @Convert converters on the models are applied. Response annotations
 * choose between Gson, the raw string converter and the SOAP converter. The client settings supply
 * the token for request headers and the logger for response parsing.
 */
package de.zalriza.efa.core.soap.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import fritz.client.FritzClient;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.net.SerializerRegistry;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import core.Logger;

import retrofit2.Converter;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supports converting between a Java object and a string of xml content
 * (for request and response bodies).
 *
 * Extended to be able to pass JSON data.
 */
public class SoapConverterFactory extends Converter.Factory {

  private final Serializer serializer;
  private final Converter.Factory jsonConverterFactory;
  private final FritzClient.ClientSettings config;

  /**
   * Private, so instances come only from create, which builds the serializer and the Gson factory.
   */
  private SoapConverterFactory(FritzClient.ClientSettings config, Serializer serializer, GsonConverterFactory jsonConverterFactory) {
    this.config = config;
    this.serializer = serializer;
    this.jsonConverterFactory = jsonConverterFactory;
  }

  public static SoapConverterFactory create(FritzClient.ClientSettings config) {
    Persister xmlSerializer = new Persister(new AnnotationStrategy(),
            SerializerRegistry.getMatcher());

    GsonConverterFactory jsonConverterFactory = GsonConverterFactory.create();

    return new SoapConverterFactory(config, xmlSerializer, jsonConverterFactory);
  }

  /**
   * Defines how we handle the request body: methods annotated with {@link Json}
   * use the JSON converter, all others are sent as SOAP envelope.
   */
  @Override
  public Converter<?, RequestBody> requestBodyConverter(final Type type,
                                                        final Annotation[] parameterAnnotations,
                                                        final Annotation[] methodAnnotations,
                                                        final Retrofit retrofit) {
    // Only method annotations are scanned; parameter annotations have no effect on which converter
    // is chosen.
    boolean json = false;
    if (methodAnnotations != null) {
      for (Annotation a : methodAnnotations) {
        if (a.annotationType() == Json.class) {
          json = true;
          break;
        }
      }
    }
    if (json) {
      return this.jsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
    // A new converter is created for each request method. All of them share this factory's
    // serializer and config.
    return new SoapRequestConverter<>(config, serializer);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(final Type type,
          final Annotation[] annotations,
          final Retrofit retrofit) {
    // The loop stops at the first Json or RawJson it meets, so whichever comes first decides. For
    // [RawJson, Json], raw is true and the raw string converter is returned.
    boolean json = false;
    boolean raw = false;
    if (annotations != null) {
      for (Annotation a : annotations) {
        if (a.annotationType() == Json.class) {
          json = true;
          break;
        }
        if (a.annotationType() == RawJson.class) {
          raw = true;
          break;
        }
      }
    }
    if (json) {
      return this.jsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
    } else if (raw) {
      return rawJsonConverter;
    }

    // The target must be a plain Class. A parameterized type such as a List of some type fails
    // this cast with ClassCastException.
    Class<?> responseClass = (Class<?>) type;
    Logger logger = config.getLoggerInstance();
    return new SoapResponseConverter<>(responseClass, serializer, logger);
  }

  /**
   * A single instance serves every call.
   */
  private final Converter<ResponseBody, String> rawJsonConverter = new RawJsonConverter();
}
