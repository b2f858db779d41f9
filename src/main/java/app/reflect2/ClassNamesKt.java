package app.reflect2;

import kotlin.text.StringsKt;

import names.ClassId;

/**
 * Builds a class's name from its package name, a dot, and its nested class names joined with '$'.
 * For a class in the root package only the joined class names are returned.
 */
public final class ClassNamesKt {
  /**
   * Example: package a.b with relative name Outer.Inner gives "a.b.Outer$Inner". In the root
   * package it gives "Outer$Inner".
   */
  public static final String qualifiedName(final ClassId $this$qualifiedName) {
    return buildQualifiedName($this$qualifiedName) ;
  }

  private static final String buildQualifiedName(final ClassId $this$buildQualifiedName) {
    // Nested class names are joined with '$', as in JVM binary names.
    final String name = StringsKt.replace($this$buildQualifiedName.getRelativeClassName().asString(), '.', '$', false);
    if ($this$buildQualifiedName.getPackageFqName().isRoot()) {
      return name;
    }
    return $this$buildQualifiedName.getPackageFqName() + "." + name;
  }
}
