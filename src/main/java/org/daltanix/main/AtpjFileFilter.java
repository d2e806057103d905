/*
 * Accepts a name only when it ends in ".atpj"; the check is case-sensitive, so ".ATPJ" is
 * rejected.
 */
package org.daltanix.main;

import java.io.File;
import java.io.FilenameFilter;

final class AtpjFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        if (name.endsWith(".atpj")) {
            return true;
        }

        return false;
    }
}
