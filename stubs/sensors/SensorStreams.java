// Stands in for the sensors plug-in: its five stream handlers.
package sensors;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorStreams {
    public final SensorStreamHandler accelerometerStream;
    public final SensorStreamHandler userAccelerometerStream;
    public final SensorStreamHandler gyroscopeStream;
    public final SensorStreamHandler magnetometerStream;
    public final SensorStreamHandler barometerStream;

    public SensorStreams(SensorManager sensorManager) {
        accelerometerStream = new SensorStreamHandler(sensorManager, Sensor.TYPE_ACCELEROMETER);
        userAccelerometerStream = new SensorStreamHandler(sensorManager, Sensor.TYPE_LINEAR_ACCELERATION);
        gyroscopeStream = new SensorStreamHandler(sensorManager, Sensor.TYPE_GYROSCOPE);
        magnetometerStream = new SensorStreamHandler(sensorManager, Sensor.TYPE_MAGNETIC_FIELD);
        barometerStream = new SensorStreamHandler(sensorManager, Sensor.TYPE_PRESSURE);
    }
}
