/*
 * Background task that builds an xk0 from o4.t_2.q().y(context, input) at construction and, when
 * run, passes the stored payload to its zza.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.xk0;

public final class RemoteTask extends BackgroundTask {
    private final xk0 delegate;
    private final String payload;

    public RemoteTask(Context context, String input, String payload) {
        this.delegate = new xk0(o4.t_2.q().y(context, input));
        this.payload = payload;
    }

    @Override
    public final void run() {
        this.delegate.zza(this.payload);
    }
}
