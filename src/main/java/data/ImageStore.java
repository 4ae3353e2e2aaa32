package data;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared state of the screens: the names used in share texts and the gallery folder, and the paths
 * of the saved creations that the gallery lists.
 */
public class ImageStore {
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static String folderName = "Funny Face Changer";
    public static String appName = "Funny Face Changer";
    public static String authorName = "Norreren";

    /**
     * Adds the absolute path of each .jpg, .jpeg and .png file in the folder and its subfolders. A
     * missing folder adds nothing.
     */
    public static void scanFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                scanFolder(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                imagePaths.add(file.getAbsolutePath());
            }
        }
    }
}
