// Stands in for the sensors plug-in's event listener: keeps the last values it hears for Flutter's event sink.
package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorListener implements SensorEventListener {
    public float[] values;

    @Override
    public void onSensorChanged(SensorEvent event) {
        values = event.values.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
