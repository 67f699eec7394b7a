package unnamed;

/**
 * A chat message event.
 */
public class MessageEvent {
}
