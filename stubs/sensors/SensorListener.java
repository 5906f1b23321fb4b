// Stands in for the sensors plug-in's event listener (Flutter's event sink is not here).
package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorListener implements SensorEventListener {
    /**
     * Readings are dropped here; the sensors plug-in sends each event's values on to Flutter.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
