package model;

import logging.TagLogger;

/**
 * Helper class for model file management.
 */
public class ModelPaths {

  /**
   * The log tag says "ModelFileHelper" even though the class is ModelPaths.
   */
  private static final TagLogger LOG = new TagLogger("ModelFileHelper", "");
  /** The subfolder for translate models. */
  public static final String TRANSLATE_MODELS_PATH =
      String.format("com.google.mlkit.%s.models", "translate");
  /** The subfolder for custom models. */
  public static final String CUSTOM_MODELS_PATH = String.format("com.google.mlkit.%s.models", "custom");
  /** The subfolder for base models. */
  static final String BASE_MODELS_PATH = String.format("com.google.mlkit.%s.models", "base");
  /**
   * This is the source whose models these paths refer to; it is set once per instance.
   */
  private final mlkit.ModelSource source;

  /**
   * Every folder name follows the pattern "com.google.mlkit.<kind>.models", for example
   * "com.google.mlkit.base.models".
   */
  public ModelPaths(mlkit.ModelSource source) {
    this.source = source;
  }
}
