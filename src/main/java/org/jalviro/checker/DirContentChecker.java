/*
 * Runs file recognition over the regular files of one directory and collects one result per file.
 * Instances come only from create, which rejects paths that are not directories. performCheck must
 * run before results can be looked up by checker name.
 */
package org.jalviro.checker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirContentChecker {

    private File _dir;
    private List<FileCheckerInfo> _fileCheckerInfos;

    private DirContentChecker(File dir) {
        _dir = dir;
        _fileCheckerInfos = new ArrayList<>();
    }

    /**
     * The string is taken as a path and checked the same way as a File.
     */
    public static DirContentChecker create(String path) throws IllegalArgumentException {
        return create(new File(path));
    }

    public static DirContentChecker create(File dir) throws IllegalArgumentException {
        if (!dir.isDirectory()) {
            throw new IllegalArgumentException(dir.getName() + " does not point to a valid directory");
        }
        return new DirContentChecker(dir);
    }

    public void performCheck(FileCheckerContainer fcc) {
        // Only direct entries are looked at, not subdirectories, and each call appends, so calling
        // twice lists every file twice.
        for (File file : _dir.listFiles()) {
            if (file.isFile()) {
                getFileCheckerInfos().add(fcc.recogniseFileChecker(file));
            }
        }
    }

    public List<FileCheckerInfo> getFileCheckerInfos() {
        return _fileCheckerInfos;
    }

    public FileCheckerInfo getFileCheckerInfo(String checkername) {
        for (FileCheckerInfo info : _fileCheckerInfos) {
            // Names compare ignoring case, results without a recognised checker are skipped, and
            // the first match wins; null when none matches.
            if (info.getChecker() != null && info.getChecker().getName().equalsIgnoreCase(checkername)) {
                return info;
            }
        }
        return null;
    }

}
