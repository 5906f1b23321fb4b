// Stand-in for the renamed library promise that the scan handler's kind 0 is built with.
package m5;

public class m0_2 {
}
