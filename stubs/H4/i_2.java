// Stands in for a task completion source (renamed): completes once with a result (b) or an error (a).
package H4;

public class i_2 {
    public boolean complete;
    public Object result;
    public Exception error;

    public void b(Object value) {
        finish();
        result = value;
    }

    public void a(Exception e) {
        finish();
        error = e;
    }

    private void finish() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
    }
}
