/*
 * Stand-in for the web browser that a created page is made for: no browser that runs applets can
 * be had here. It does the browser's part and no more: it reads the page's APPLET tag (CODE,
 * ARCHIVE, WIDTH, HEIGHT and the PARAMs), loads the applet class from the page's folder alone,
 * gives it an AppletStub and an AppletContext and shows it in a window. showStatus and
 * showDocument print what they get; a sound clip prints when it plays, standing in for the sound
 * device.
 *
 *     java examples/PageViewer.java /path/to/page.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class PageViewer implements AppletStub, AppletContext {
  final URL page, base;
  final Map<String, String> params = new HashMap<>();
  final Map<String, InputStream> streams = new HashMap<>();
  Applet applet;

  PageViewer(URL page) throws IOException {
    this.page = page;
    this.base = new URL(page, ".");
  }

  static Map<String, String> attributes(String tag) {
    Map<String, String> map = new HashMap<>();
    Matcher m = Pattern.compile("(\\w+)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)").matcher(tag);
    while (m.find()) map.put(m.group(1).toLowerCase(), m.group(2).replaceAll("^[\"']|[\"']$", ""));
    return map;
  }

  public static void main(String[] args) throws Exception {
    File file = new File(args[0]).getAbsoluteFile();
    String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    Matcher tag = Pattern.compile("<APPLET([^>]*)>(.*?)</APPLET>",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
    if (!tag.find()) throw new IOException("no APPLET tag in " + file);
    PageViewer viewer = new PageViewer(file.toURI().toURL());
    Map<String, String> attrs = attributes(tag.group(1));
    Matcher param = Pattern.compile("<PARAM([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(tag.group(2));
    while (param.find()) {
      Map<String, String> p = attributes(param.group(1));
      viewer.params.put(p.get("name").toLowerCase(), p.get("value"));
    }
    List<URL> path = new ArrayList<>();
    path.add(viewer.base);
    if (attrs.containsKey("archive"))
      for (String jar : attrs.get("archive").split(",")) path.add(new URL(viewer.base, jar.trim()));
    // The platform loader is the parent, so no class comes from anywhere but the page's folder.
    ClassLoader loader = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
    String code = attrs.get("code").replaceAll("\\.class$", "");
    Applet applet = (Applet)loader.loadClass(code).getDeclaredConstructor().newInstance();
    viewer.applet = applet;

    Frame frame = new Frame(file.getName());
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        System.exit(0);
      }
    });
    frame.add(applet);
    applet.setSize(Integer.parseInt(attrs.get("width")), Integer.parseInt(attrs.get("height")));
    applet.setStub(viewer);
    applet.init();
    frame.pack();
    frame.setVisible(true);
    applet.start();
  }

  // AppletStub
  public boolean isActive() { return true; }
  public URL getDocumentBase() { return page; }
  public URL getCodeBase() { return base; }
  public String getParameter(String name) { return params.get(name.toLowerCase()); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { applet.setSize(width, height); }

  // AppletContext
  public AudioClip getAudioClip(URL url) {
    return new AudioClip() {
      public void play() { System.out.println("play " + url); }
      public void loop() { System.out.println("loop " + url); }
      public void stop() { }
    };
  }
  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return Collections.enumeration(List.of(applet)); }
  public void showDocument(URL url) { System.out.println("showDocument " + url); }
  public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
  public void showStatus(String status) { System.out.println("status " + status); }
  public void setStream(String key, InputStream stream) { streams.put(key, stream); }
  public InputStream getStream(String key) { return streams.get(key); }
  public Iterator<String> getStreamKeys() { return streams.keySet().iterator(); }
}
