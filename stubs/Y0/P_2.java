// Stands in for the media player's timeline period (renamed): the uid looked up.
package Y0;

public class P_2 {
    public Object uid;
}
