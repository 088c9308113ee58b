/*
 * Extends g70 and implements uj. Each of create, invoke and invokeSuspend ends by throwing
 * NullPointerException, so no call path through this class returns a value.
 */
package androidx.lifecycle;

import unnamed.ac;
import unnamed.g70;
import unnamed.hb;
import unnamed.ra;
import unnamed.uj;
import unnamed.zb;

@zb(c = "androidx.lifecycle.PausingDispatcherKt$whenStateAtLeast$2", f = "PausingDispatcher.kt", l = 203, m = "invokeSuspend")
/* compiled from: PausingDispatcher.kt */
final class PausingDispatcherKt$whenStateAtLeast$2 extends g70 implements uj {
    protected PausingDispatcherKt$whenStateAtLeast$2() {
        super(0, null);
    }

    @Override
    public final ra create(Object value, ra completion) {
        throw null;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The casts to hb and ra run before the throw, so an argument of another type fails here
        // with ClassCastException instead.
        hb coroutineScope = (hb) scope;
        ra continuation = (ra) completion;
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // ac.z is called on the incoming result first, so any exception it raises surfaces before
        // the NullPointerException.
        ac.z(result);
        throw null;
    }
}
