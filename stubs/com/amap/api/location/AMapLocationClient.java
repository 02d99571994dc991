/*
 * Stand-in for the AMap location SDK's AMapLocationClient. No location service answers here:
 * startLocation reports a failed fix (error code != 0, no city) to the listener on the main
 * thread, so the caller's own fallbacks run; stopLocation drops a report still pending.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** the error code of every fix reported here: no location service */
    private static final int ERROR_NO_SERVICE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    private final Runnable reportFailure = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(ERROR_NO_SERVICE));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Posts only a failed fix, whatever option was set; the SDK client runs a real location
     * request.
     */
    public void startLocation() {
        handler.post(reportFailure);
    }

    public void stopLocation() {
        handler.removeCallbacks(reportFailure);
    }
}
