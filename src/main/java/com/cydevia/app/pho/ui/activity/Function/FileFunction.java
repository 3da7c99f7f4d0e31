package com.cydevia.app.pho.ui.activity.Function;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileFunction {

    public static boolean IsFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** A stream that writes the file at path anew, its folder made first; null if it can't be opened. */
    public static FileOutputStream GetFileOutputStreamFromFile(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
