package inject;

/**
 * Static convenience methods that help a method or constructor check whether it was invoked
 * correctly (asserts its preconditions).
 */
public final class Preconditions {
  /**
   * Ensures that {@code objectToCheck} is not null.
   *
   * @throws IllegalStateException if the object is null
   */
  public static <T> void requireSet(T objectToCheck, Class<T> component) {
    if (objectToCheck == null) {
      throw new IllegalStateException(component.getCanonicalName() + " must be set");
    }
  }

  /**
   * Ensures that {@code objectToCheck} is not null.
   *
   * @throws NullPointerException if the object is null
   */
  public static <T> T requireInstance(T objectToCheck) {
    if (objectToCheck == null) {
      throw new NullPointerException();
    }
    return objectToCheck;
  }


  /**
   * Ensures that {@code objectToCheck} is not null.
   *
   * @throws NullPointerException if the object is null
   */
  public static <T> T requireNonNull(T objectToCheck, String errorMessage) {
    if (objectToCheck == null) {
      throw new NullPointerException(errorMessage);
    }
    return objectToCheck;
  }

  /**
   * Verifies that the returned value from a non-nullable provided factory method is non-null.
   */
  public static <T> T requireProvided(T object) {
    // Passes a fixed message so a null from a non-nullable factory method names its cause.
    return requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
  }
}
