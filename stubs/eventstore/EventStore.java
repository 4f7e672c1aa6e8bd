// Stand-in for data transport's event store: its row/error Function type and default encoding.
package eventstore;

import encoding.Encoding;

public interface EventStore {
    Encoding DEFAULT_ENCODING = new Encoding();

    interface Function {
        Object apply(Object obj);
    }
}
