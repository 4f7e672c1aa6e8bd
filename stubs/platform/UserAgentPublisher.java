// Stand-in for Firebase's UserAgentPublisher component type.
package platform;

public interface UserAgentPublisher {
}
