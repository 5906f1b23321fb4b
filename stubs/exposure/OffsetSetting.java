// Stands in for the Flutter camera plug-in's exposure-offset feature.
package exposure;

public class OffsetSetting {
    public double offset;
}
