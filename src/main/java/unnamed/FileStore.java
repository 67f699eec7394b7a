/*
 * Declares a store that can be cleared and that returns a File for a path.
 */
package unnamed;

import java.io.File;

public interface FileStore {
    void clear();

    File getFile(String path);
}
