/*
 * Writes the stream that XtdDtIn reads back: strings as UTF with a "null" marker for null, objects
 * as their class name followed by their own fields, and arrays as a count followed by each
 * element.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XtdDtOut extends DataOutputStream {
   public XtdDtOut(OutputStream os) {
      super(os);
   }

   public void writeStr(String s) throws IOException {
         // Null goes out as the text "null", so XtdDtIn.readStr returns null both for null and for
         // that exact string.
         if (s == null)
            writeUTF("null");
         else
            writeUTF(s);
   }

   public void writeObject(Archivable a) throws IOException {
         if (a != null) {
            // The full class name is written; XtdDtIn keeps only the part after the last dot and
            // looks it up in its own package.
            writeUTF(a.getClass().getName());
            a.write(out);
         } else
            writeUTF("null");
   }

   public void writeObjs(Object[] a) throws IOException {
         if (a == null) {
            // A count of -1 marks a missing array, which XtdDtIn.readActs turns back into null
            // rather than an empty array.
            writeInt(-1);
            return;
         }
      int N = a.length;
      writeInt(N);
         for (int i = 0; i < N; i++)
            if (a[i] instanceof Archivable)
               writeObject((Archivable)a[i]);
            else
               writeObject(null);
   }
}
