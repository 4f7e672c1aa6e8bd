// Stand-in for a Play services Task: holds the result it is given.
package tasks;

public final class PendingTask {
    public final Object result;

    public PendingTask(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
