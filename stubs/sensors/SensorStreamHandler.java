// Stands in for the sensors plug-in's stream handler: one sensor, its listener while Flutter listens, its sampling period.
package sensors;

import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorStreamHandler {
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public SensorListener listener;
    public int samplingPeriod = SensorManager.SENSOR_DELAY_NORMAL;

    public SensorStreamHandler(SensorManager sensorManager, int sensorType) {
        this.sensorManager = sensorManager;
        this.sensor = sensorManager.getDefaultSensor(sensorType);
    }
}
