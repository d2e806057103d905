package org.daltanix.main;

import java.io.File;
import java.io.FileFilter;

final class WavFileFilter implements FileFilter {

    WavFileFilter(ProjectCopyThread thread) {
    }

    @Override
    public final boolean accept(File f) {
        // The tail "\\wav" is a regex word character followed by "av", not ".wav". Example:
        // "a-b-c.wav" matches, and so does "a-b-cxwav".
        if (f.getName().matches(".+?-.+?-.+\\wav")) {
            return true;
        }
        return false;
    }
}
