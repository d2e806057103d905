package org.daltanix.main;

import java.io.File;
import java.io.FileFilter;

final class WavFileFilter implements FileFilter {

    WavFileFilter(ProjectCopyThread thread) {
    }

    @Override
    public final boolean accept(File f) {
        // Three dash-separated parts ending in ".wav". Example: "a-b-c.wav" matches, "a-b-cxwav"
        // does not.
        if (f.getName().matches(".+?-.+?-.+\\.wav")) {
            return true;
        }
        return false;
    }
}
