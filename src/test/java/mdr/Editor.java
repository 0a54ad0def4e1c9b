package mdr;

/**
 * Starts the editor once for the tests, as Madura does, and opens frames in it.
 */
class Editor {
  static Application app() {
    if (Main.getCurrApp().paperFrameList == null) new Main();
    return Main.getCurrApp();
  }

  static PaperFrame newFrame() {
    return app().newPaperFrame();
  }
}
