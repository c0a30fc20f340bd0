package com.obtatec.game.offlinesdk.floatwindow.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer listener that calls onShake when the phone is shaken: a reading of more than
 * twice the earth's gravity, at most once a second.
 */
public abstract class ShakeListener implements SensorEventListener {
    private static final float SHAKE_FORCE = 2.0f;
    private static final long SHAKE_INTERVAL = 1000;
    private long lastShakeTime = 0;

    public abstract void onShake();

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The reading's magnitude in g, where a phone at rest reads about 1. For example, x 12, y
        // 10, z 9.8 gives 18.44 / 9.81 ≈ 1.88, which is not a shake.
        double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // Needs strictly more than 2 g and more than 1000 ms since the last shake. lastShakeTime
        // starts at 0, so the first shake fires at once.
        if (force > SHAKE_FORCE && now - lastShakeTime > SHAKE_INTERVAL) {
            lastShakeTime = now;
            onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
