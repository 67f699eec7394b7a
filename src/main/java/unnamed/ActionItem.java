package unnamed;

/**
 * An action of an ActionGroup.
 */
public interface ActionItem {
}
