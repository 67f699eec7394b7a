/*
 * A provider that supplies a set of Node values through getNodes.
 */
package unnamed;

import java.util.Set;

public interface NodeSetProvider extends BaseProvider
{
    Set<Node> getNodes();
}
