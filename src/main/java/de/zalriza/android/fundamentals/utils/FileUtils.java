package de.zalriza.android.fundamentals.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Helper class with file related utility methods.
 */
public class FileUtils {

    /**
     * Deletes the given file.
     *
     * @param file
     *            The file which should be deleted.
     *
     * @return Always true; a failed deletion is reported by an exception.
     *
     * @throws java.nio.file.NoSuchFileException
     *             if the file does not exist
     * @throws java.nio.file.DirectoryNotEmptyException
     *             if the file is a directory and could not otherwise be deleted
     *             (because the directory is not empty).
     * @throws IOException
     *             if an I/O error occurs
     * @throws SecurityException
     *             In the case of the default provider, and a security manager
     *             is installed, the SecurityManager.checkDelete(java.lang.String)
     *             method is invoked to check delete access to the file
     */
    public static boolean deleteFile(File file) throws IOException {
        // Files.delete reports failure by exception, so the return statement below is reached only
        // on success.
        Files.delete(file.toPath());
        return true;
    }
}
