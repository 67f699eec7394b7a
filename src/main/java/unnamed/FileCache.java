/*
 * A file store rooted in a LazyList folder on external storage when that storage is mounted, or in
 * the app cache directory otherwise. clear deletes the direct entries of that folder.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache implements FileStore {

    public File cacheDir;

    public FileCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), "LazyList");
        else
            cacheDir = context.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }

    @Override
    public void clear() {
        File[] files = cacheDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and then clearing
        // does nothing. A subdirectory is deleted only if it is empty.
        if (files == null)
            return;

        for (File f : files)
            f.delete();
    }

    @Override
    public File getFile(String path) {
        return new File(path);
    }
}
