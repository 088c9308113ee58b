/*
 * Extends SuspendLambda and implements Function2. Each of create, invoke and invokeSuspend ends by
 * throwing NullPointerException, so no call path through this class returns a value.
 */
package androidx.lifecycle;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "androidx.lifecycle.PausingDispatcherKt$whenStateAtLeast$2", f = "PausingDispatcher.kt", l = 203, m = "invokeSuspend")
/* compiled from: PausingDispatcher.kt */
final class PausingDispatcherKt$whenStateAtLeast$2 extends SuspendLambda implements Function2<Object, Object, Object> {
    protected PausingDispatcherKt$whenStateAtLeast$2() {
        super(0, null);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        throw null;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The casts to CoroutineScope and Continuation run before the throw, so an argument of
        // another type fails here with ClassCastException instead.
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // ResultKt.throwOnFailure is called on the incoming result first, so any exception it
        // raises surfaces before the NullPointerException.
        ResultKt.throwOnFailure(result);
        throw null;
    }
}
