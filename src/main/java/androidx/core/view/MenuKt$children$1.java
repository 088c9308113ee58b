/*
 * Implements o30 with an iterator() that always throws NullPointerException instead of returning
 * an iterator.
 */
package androidx.core.view;

import java.util.Iterator;

import unnamed.o30;

public final class MenuKt$children$1 implements o30 {
    @Override
    public final Iterator iterator() {
        throw null;
    }
}
