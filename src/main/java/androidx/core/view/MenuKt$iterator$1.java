/*
 * Implements Iterator and KMutableIterator, but next, hasNext and remove each throw
 * NullPointerException, so iteration fails on its first call.
 */
package androidx.core.view;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMutableIterator;

public final class MenuKt$iterator$1 implements Iterator, KMutableIterator {
    @Override
    public final Object next() {
        throw null;
    }

    @Override
    public final boolean hasNext() {
        throw null;
    }

    @Override
    public final void remove() {
        throw null;
    }
}
