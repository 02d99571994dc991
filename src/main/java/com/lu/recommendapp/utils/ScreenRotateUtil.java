/*
 * One lazily created instance holds the sensor manager, the accelerometer and the activity it
 * turns. start binds an activity and registers the listener once. Each reading picks a target
 * orientation from the x and y gravity and calls setRequestedOrientation only when the target
 * differs from the last one. stop unregisters the listener and drops the activity, and
 * toggleRotate pauses or resumes turning without touching the sensor.
 */
package com.lu.recommendapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns the started activity with the device, from the accelerometer: portrait when the device
 * stands upright, landscape or reverse landscape when it lies on a side. One instance for the
 * app.
 */
public class ScreenRotateUtil {

    /**
     * Gravity (m/s²) that the axis pointing down must exceed before the screen turns, about 40°
     * past level, so small tilts change nothing.
     */
    private static final float TURN_GRAVITY = 6.5f;

    private static ScreenRotateUtil instance;

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private Activity activity;
    /**
     * True only when registerListener succeeded; it keeps start from registering the listener
     * twice.
     */
    private boolean isListening;
    private boolean isRotateOn;
    /**
     * The last orientation requested, so readings that point the same way cause no repeated calls.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (!isRotateOn || activity == null) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            int target;
            // x must outweigh y and exceed 6.5. For example, x 8 with y 3 gives landscape, x -8
            // with y 3 gives reverse landscape, and x 5 with y 3 changes nothing.
            if (Math.abs(x) > Math.abs(y) && Math.abs(x) > TURN_GRAVITY) {
                target = x > 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (y > TURN_GRAVITY) {
                target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                return;
            }
            if (target != orientation) {
                orientation = target;
                activity.setRequestedOrientation(target);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private ScreenRotateUtil(Context context) {
        // The application context is used, so the single instance does not keep the first caller's
        // activity.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor manager or an accelerometer, sensor is null and start never registers
        // the listener.
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static synchronized ScreenRotateUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenRotateUtil(context);
        }
        return instance;
    }

    /**
     * Follows the sensor for this activity, with rotation on, until stop().
     */
    public void start(Activity activity) {
        this.activity = activity;
        isRotateOn = true;
        // Starts from the activity's current request, so a first reading that matches it causes no
        // call.
        orientation = activity.getRequestedOrientation();
        if (!isListening && sensor != null) {
            isListening = sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (isListening) {
            sensorManager.unregisterListener(listener);
            isListening = false;
        }
        activity = null;
    }

    /**
     * Switches the rotation off while it is on, and on again while it is off; the sensor keeps
     * being read. start() switches it on.
     */
    public void toggleRotate() {
        isRotateOn = !isRotateOn;
    }
}
