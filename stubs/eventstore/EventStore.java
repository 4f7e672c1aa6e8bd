// Stand-in for data transport's event store: its row/error Function type.
package eventstore;

public interface EventStore {
    interface Function {
        Object apply(Object obj);
    }
}
