/*
 * Compares items in one of two ways picked by kind: 0 orders EntryList.Entry objects by order, and
 * any other value compares Files by the first FileNames.prefixLength characters of their names.
 */
package subtitle;

import files.FileNames;

import java.io.File;
import java.util.Comparator;

public final class ItemComparator implements Comparator{

    public final int kind;

    public ItemComparator(int kind){
        this.kind = kind;
    }

    @Override public int compare(Object o1, Object o2){

        switch(kind){

            case 0->{

                // descending by order
                final EntryList.Entry e1 = (EntryList.Entry) o1,
                e2 = (EntryList.Entry) o2;
                // Swapped arguments: orders 5 and 2 give Integer.compare(2, 5) = -1, so 5 sorts
                // first.
                return Integer.compare(e2.order, e1.order);
            }

            default -> {

                // compares only the leading part of the file names
                final File f1 = (File) o1,
                        f2 = (File) o2;

                final String s1 = f1.getName(),
                        s2 = f2.getName();

                // A name shorter than prefixLength makes substring throw.
                return s1.substring(0, FileNames.prefixLength).compareTo(s2.substring(0, FileNames.prefixLength));
            }
        }
    }
}
