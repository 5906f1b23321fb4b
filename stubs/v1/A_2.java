// Stands in for the media player's media period id (renamed): source.PeriodId with its period uid.
package v1;

public class A_2 extends source.PeriodId {
    public final Object a;

    public A_2(Object periodUid) {
        a = periodUid;
    }
}
