/*
 * Starts the program by constructing mdr.Main; command-line arguments are ignored.
 */
import mdr.Main;

public class Madura {
  public static void main(String[] args) {
    new Main();
  }
}
