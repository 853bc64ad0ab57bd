/*
 * Appends the absolute paths of image files found directly in one folder to a shared static list.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * The paths of the pictures that the editor has saved.
 */
public final class CreationFiles {
    /**
     * Nothing here clears it, so collecting the same folder twice adds each path twice.
     */
    public static final ArrayList<String> files = new ArrayList<>();

    public static void collectFromDirectory(File directory) {
        File[] children = directory.listFiles();
        // listFiles gives null for a non-directory or an unreadable one; nothing is added then.
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            // The name was lowercased, so .JPG and .Png match too.
            if (child.isFile() && (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png"))) {
                files.add(child.getAbsolutePath());
            }
        }
    }
}
