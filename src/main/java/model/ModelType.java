package model;

/**
 * The ML Kit model types.
 */
public enum ModelType {
  /**
   * The order of these constants defines their ordinal values, so append new types at the end.
   */
  FACE_DETECTION,
  SMART_REPLY,
  TRANSLATE,
  ENTITY_EXTRACTION,
  TOXICITY_DETECTION,
  IMAGE_CAPTIONING
}
