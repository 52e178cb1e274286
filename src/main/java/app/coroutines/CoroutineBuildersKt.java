package app.coroutines;

import app.coroutines.context.Continuation;
import app.coroutines.context.CoroutineContext;
import app.functions.Function2;
import app.types.Unit;

/**
 * Static bridges into LaunchBuilders that only forward their arguments and return the Job they get
 * back.
 */
public final class CoroutineBuildersKt {
    public static final Job launch(BottomSheetBinding bottomSheetBinding, CoroutineContext context, CoroutineStart start, Function2<? super BottomSheetBinding, ? super Continuation<? super Unit>, ? extends Object> block) {
        return LaunchBuilders.launch(bottomSheetBinding, context, start, block);
    }

    /**
     * mask marks which arguments were omitted so the callee can fill in defaults, following
     * Kotlin's $default convention.
     */
    public static Job launch$default(BottomSheetBinding bottomSheetBinding, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object obj) {
        return LaunchBuilders.launch$default(bottomSheetBinding, context, start, block, mask, obj);
    }
}
