package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of {@link ActionItem}s.
 * <p>
 * Additionally, it lets you retrieve the group's priority.
 */
public final class ActionGroup {
    public final List<ActionItem> items;
    public final int priority;
    public final boolean enabled;

    /**
     * Constructor.
     *
     * @param actions  Actions that are part of this group.
     * @param priority The group priority.
     */
    public ActionGroup(List<ActionItem> actions, int priority, boolean isEnabled) {
        this.items = new ArrayList<>(actions);
        this.priority = priority;
        this.enabled = isEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActionGroup)) return false;

        ActionGroup other = (ActionGroup) obj;
        return items.equals(other.getItems()) && enabled == other.enabled;
    }

    /**
     * Returns the list of actions in the group.
     */
    public List<ActionItem> getItems() {
        return items;
    }

    /**
     * Returns the group's priority.
     */
    public int getPriority() {
        return priority;
    }

    public boolean matchesItems(List<ActionItem> list) {
        return items.equals(list);
    }

    @Override
    public int hashCode() {
        return items.hashCode() ^ Boolean.valueOf(enabled).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }
}
