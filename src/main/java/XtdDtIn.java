import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The reading side of XtdDtOut. Class names are resolved by their simple name in this class's own
 * package, so a page's player reads what the editor wrote as unnamed.RO as RO.
 */
public class XtdDtIn extends DataInputStream {
   public XtdDtIn(InputStream is) {
      super(is);
   }

   public String readStr() throws IOException {
      String s = readUTF();
         if (s.equals("null"))
            return null;
      return s;
   }

   public Object readObject() throws IOException {
      String name = readStr();
         if (name == null)
            return null;
      String own = XtdDtIn.class.getName();
      String pkg = own.substring(0, own.lastIndexOf('.') + 1);
      Archivable a;
         try {
            a = (Archivable)Class.forName(pkg + name.substring(name.lastIndexOf('.') + 1))
               .getDeclaredConstructor().newInstance();
         } catch (Exception e) {
            throw new IOException("Can't make " + name + ": " + e);
         }
      a.read(this);
      return a;
   }

   public AC[] readActs(DO owner) throws IOException {
      int N = readInt();
         if (N == -1)
            return null;
      AC[] a = new AC[N];
         for (int i = 0; i < N; i++) {
            a[i] = (AC)readObject();
               if (owner != null && a[i] != null)
                  a[i].initBy(owner);
         }
      return a;
   }
}
