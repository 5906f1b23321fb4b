// Stands in for the media player's renderer info (renamed).
package o1;

public class o_2 {
}
