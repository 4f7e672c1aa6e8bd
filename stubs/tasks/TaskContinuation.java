// Stand-in for a Play services task continuation that reads a token from a finished task.
package tasks;

import java.io.IOException;

public interface TaskContinuation {
    Object fetchToken(PendingTask task) throws IOException;
}
