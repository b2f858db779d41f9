/*
 * Reports that no type converter classes are needed by returning an empty list.
 */
package app.db;

import java.util.Collections;
import java.util.List;

public final class NoRequiredConverters implements ConverterProvider {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
