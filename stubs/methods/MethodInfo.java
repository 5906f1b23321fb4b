// Stands in for a plug-in host's method description: its name and the error code it reports.
package methods;

public final class MethodInfo {
    public final String name;
    public final String code;

    public MethodInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
