/*
 * Accepts file names ending in .mdr, case-sensitively, in any directory.
 */
package mdr;

import java.io.File;
import java.io.FilenameFilter;

public class MaduraFilenameFilter implements FilenameFilter{

    public boolean accept(File dir, String name){
        if(name.endsWith(".mdr")) return true;
        return false;
    }
}
