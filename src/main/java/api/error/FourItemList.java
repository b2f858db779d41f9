/*
 * Builds a list of exactly four elements, in argument order, through ImmutableLists.fromArray.
 */
package api.error;

import compat.ImmutableLists;

import java.util.List;

public final class FourItemList {
    public static List listOf(Object obj, Object obj2, Object obj3, Object obj4) {
        return ImmutableLists.fromArray(new Object[]{obj, obj2, obj3, obj4});
    }
}
