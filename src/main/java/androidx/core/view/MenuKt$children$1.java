/*
 * Implements Sequence with an iterator() that always throws NullPointerException instead of
 * returning an iterator.
 */
package androidx.core.view;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class MenuKt$children$1 implements Sequence {
    @Override
    public final Iterator iterator() {
        throw null;
    }
}
