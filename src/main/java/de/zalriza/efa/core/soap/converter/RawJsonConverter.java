package de.zalriza.efa.core.soap.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * A {@link Converter} which plainly converts the {@link ResponseBody} to a String.
 */
class RawJsonConverter implements Converter<ResponseBody, String> {

  @Override
  public String convert(final ResponseBody value) throws IOException {
    return value.string();
  }
}
