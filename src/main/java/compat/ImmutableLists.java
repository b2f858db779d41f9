/*
 * Builds unmodifiable lists from element arrays.
 */
package compat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Unmodifiable lists over fixed element arrays.
 */
public final class ImmutableLists {
    private ImmutableLists() {
    }

    public static List fromArray(Object[] elements) {
        // The clone ensures that later writes to the caller's array don't show through the list.
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }
}
