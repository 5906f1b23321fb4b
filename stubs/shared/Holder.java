// Stands in for the media player's shared value holder.
package shared;

public class Holder {
    public Object value;
}
