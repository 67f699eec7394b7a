package unnamed;

/**
 * A chat update event.
 */
public class UpdateEvent {
}
