/*
 * Command-line uninstaller that deletes every file listed, one path per line, in uninstall.dat in
 * the working directory. It then deletes that list and madura.bat, and exits with status 100
 * whether or not an error occurred.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class uninstall {
   public static void main(String args[]) {
      boolean done = true;
         try {
            FileInputStream fis = new FileInputStream("uninstall.dat");
            DataInputStream in = new DataInputStream(fis);
         
               while (done) {
                  // readLine returns null at end of file, which ends the loop; a failed deletion
                  // is not reported.
                  String s = in.readLine();
                     if (s == null) {
                        done = false;
                     } else {
                        File f = new File(s);
                        f.delete();
                     }
               }

            fis.close();
            File f1 = new File("uninstall.dat");
            f1.delete();
            File f2 = new File("madura.bat");
            f2.delete();
         } catch (Exception e) {
            System.out.println(e.toString());
            System.exit(100);
         }
      System.out.println("Uninstallation succesful!");
      System.exit(100);
   }
}
