// Stand-in for Firebase's HeartBeatController: holds what it is built from; sends nothing.
package heartbeat;

import android.content.Context;

import java.util.Set;

public final class HeartBeatController {
    public final Context context;
    public final String persistenceKey;
    public final Set<HeartBeatConsumer> consumers;
    public final s8.b_2<platform.UserAgentPublisher> userAgentProvider;

    public HeartBeatController(Context context, String persistenceKey, Set<HeartBeatConsumer> consumers,
                               s8.b_2<platform.UserAgentPublisher> userAgentProvider) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
    }
}
