/*
 * Keeps the last accelerometer and gyroscope samples in two static three-element arrays that one
 * shared listener overwrites; values formats either array as JSON text on demand. register must
 * run first. Before any event arrives, or on a device that lacks a sensor, values reports zeros.
 * unRegister stops updates but keeps the readings, so later reads return the last sample.
 */
package com.elvotix.yhb.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Keeps the latest accelerometer and gyroscope readings for the page's acceleration and gyroscope calls. */
public class SensorUtils {
    private static SensorManager manager;
    private static final float[] acceleration = new float[3];
    private static final float[] gyroscope = new float[3];

    private static final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Any event that is not from the gyroscope goes into the acceleration array; only
            // these two sensor types are registered.
            float[] target = event.sensor.getType() == Sensor.TYPE_GYROSCOPE ? gyroscope : acceleration;
            // Copies the three axes into the kept array rather than holding event.values, because
            // the framework may reuse the event object.
            System.arraycopy(event.values, 0, target, 0, 3);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void register(Context context) {
        manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE}) {
            Sensor sensor = manager.getDefaultSensor(type);
            if (sensor != null) {
                // SENSOR_DELAY_UI asks for a rate suited to the user interface; a missing sensor
                // is skipped without any error.
                manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public static void unRegister() {
        if (manager != null) {
            manager.unregisterListener(listener);
        }
    }

    public static void destroy() {
        unRegister();
        manager = null;
    }

    /** {"x":..,"y":..,"z":..} of the accelerometer, or of the gyroscope. */
    public static String values(boolean gyro) {
        float[] v = gyro ? gyroscope : acceleration;
        // Concatenates the floats, for example {"x":0.1,"y":9.8,"z":0.0}.
        return "{\"x\":" + v[0] + ",\"y\":" + v[1] + ",\"z\":" + v[2] + "}";
    }
}
