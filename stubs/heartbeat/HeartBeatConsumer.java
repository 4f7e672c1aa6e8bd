// Stand-in for Firebase's HeartBeatConsumer marker interface.
package heartbeat;

public interface HeartBeatConsumer {
}
