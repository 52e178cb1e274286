// Stand-in for the Mobile Ads SDK's listenable future (internal name ma3): the future of a submitted task.
package com.google.android.gms.internal.ads;

import java.util.concurrent.FutureTask;

public class ma3 extends FutureTask<Object> {
    public ma3(Runnable runnable) {
        super(runnable, null);
    }
}
