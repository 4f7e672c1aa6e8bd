package inputmethod;

/**
 * What a CommitContentConnection offers committed content to first.
 */
public interface CommitContentListener {
}
