/*
 * Builds a list of exactly six elements, in argument order, through ImmutableLists.fromArray.
 * CIPHER_SUITES uses it.
 */
package api.error;

import compat.ImmutableLists;

import java.util.List;

public final class SixItemList {
    public static List listOf(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        return ImmutableLists.fromArray(new Object[]{obj, obj2, obj3, obj4, obj5, obj6});
    }
}
