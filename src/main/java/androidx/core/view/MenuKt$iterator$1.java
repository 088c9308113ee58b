/*
 * Implements Iterator and vr, but next, hasNext and remove each throw NullPointerException, so
 * iteration fails on its first call.
 */
package androidx.core.view;

import java.util.Iterator;

import unnamed.vr;

public final class MenuKt$iterator$1 implements Iterator, vr {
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
