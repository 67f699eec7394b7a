/*
 * Supplies two locations for chosen images and a byte copy between files. imageChooserPath points
 * into shared external storage, while getImageChooserDir uses the app's private files directory
 * and creates it on demand.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserStorage {
    public static final String imageChooserPath = Environment.getExternalStorageDirectory() + "/.ImageChooser";

    /** Returns whether the whole file was copied. */
    public static boolean copyFile(File source, File destination) {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buff = new byte[1024];
            while (true) {
                int len = in.read(buff);
                if (len <= 0) {
                    break;
                }
                out.write(buff, 0, len);
            }
            // try-with-resources closes both streams whether the copy succeeds or fails.
            return true;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On failure the destination may already hold part of the data.
        return false;
    }

    public static File getImageChooserDir(Context context) {
        File imageChooser = new File(context.getFilesDir(), ".ImageChooser");
        if (!imageChooser.exists()) {
            // mkdirs also creates any missing parent directories.
            imageChooser.mkdirs();
        }
        return imageChooser;
    }
}
