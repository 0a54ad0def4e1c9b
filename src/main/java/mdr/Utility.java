/*
 * Static helpers: recursive file copying, colour and hex-string conversion, path and class-name
 * string handling, and conversion of action arrays between AC1 objects and the types from the
 * unnamed package. The action helpers recurse through the Rectangle-keyed maps held by MA1
 * actions, so nested action arrays are handled at any depth. Other helpers save a Paper to a file,
 * ask the user for a directory, load an image relative to the application directory, and repaint a
 * drawn object's bounds.
 */
package mdr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.AC;
import unnamed.AU;
import unnamed.FA;
import unnamed.MA;
import unnamed.PA;
import unnamed.UA;

public class Utility {
	public static final String PARENT_STR = "..";
	/**
	 * Copies src into the directory dest, creating dest first if needed. A directory is copied
	 * recursively into a same-named subdirectory, and its result is that of the last entry only,
	 * so an empty directory gives false. A single file is copied unless the target exists,
	 * overwrite is false and the target is not older than src; in that case nothing is written and
	 * the result is false.
	 */
	public static boolean copyFile(File src, File dest, boolean overwrite) throws IOException {
		if (!dest.isDirectory()) {
			dest.mkdirs();
			// mkdirs reports failure only through its return value, so the second check turns a
			// failed creation into an IOException.
			if (!dest.isDirectory()) {
				throw new IOException(dest.getAbsolutePath() + File.separator + Application.getRsrc().getString("eNotDir"));
			}
		}
		File outFile = new File(dest.getAbsolutePath() + File.separator + src.getName());	//コピー先のファイル
		if (src.isDirectory()) {
			boolean ret = false;
			String[] ary = src.list();
			outFile.mkdir();	//同じ名前のディレクトリを作る コピー先の方が新しい時も必要
			for (int i = 0; i < ary.length; i++) {
				ret = copyFile(new File(src.getPath(), ary[i]), outFile, overwrite);
			}
			return ret;
		}
		else {
			// Example: with overwrite false, a target modified at time 1000 and a source modified
			// at 2000 are copied; if the source is also at 1000, the copy is skipped.
			if ( !outFile.isFile() || overwrite || (!overwrite && outFile.lastModified() < src.lastModified()) ) {
				FileInputStream fis = null;
				FileOutputStream fos = null;
		        	try {
					//コピー開始
					fis = new FileInputStream(src);
					BufferedInputStream bis = new BufferedInputStream(fis);
					fos = new FileOutputStream(outFile);
					BufferedOutputStream bos = new BufferedOutputStream(fos);
					int c;
					// Read and write the data.
					while ((c = bis.read()) != -1) {
						bos.write(c);
					}
					bos.close();
					bis.close();
					fos.close();
					fis.close();
					LOG.log(src.getName() + " copied to " + outFile.getPath());
					return true;
				}
				catch (IOException e) {
					// On failure, both underlying streams are closed before the exception is
					// rethrown.
					if (fis != null) fis.close();
					if (fos != null) fos.close();
					throw e;
				}
			}
			else {
				return false;
			}
		}
	}
	/**
	 * Adds each audio file to files with the value "sounds", recursing into the action arrays held
	 * by each MA1. A null array adds nothing, and a repeated file stays as a single key.
	 */
	public static void getActionsFiles(AC1[] ary, Hashtable files) {
		if (ary == null) {return;}
		File file;
		for (int i = 0; i < ary.length; i++) {
			AC1 action = ary[i];
			if (action instanceof AU1) {
				String audioName = ((AU1)action).audioName;
				file = new File(audioName);
				files.put(file, "sounds");
			}
			else if (action instanceof MA1) {
				MA1 mapAction = (MA1)action;
				Enumeration e = mapAction.mMap.keys();
				Rectangle rect;
				while (e.hasMoreElements()) {
					rect = (Rectangle)e.nextElement();
					getActionsFiles((AC1[])mapAction.mMap.get(rect), files);
				}
			}
		}
	}
	public static Color getInverse(Color col) {
		int color = col.getRGB();
		// Complements all 32 bits, and the single-int Color constructor ignores alpha, so the
		// result is opaque; for example, 0xFF102030 becomes RGB (239, 223, 207).
		return new Color(~color);
	}
	public static Color getDifferent(Color col) {
		// When darkening already yields black, as it does for black itself, the colour is
		// brightened instead so that the result still differs from the input.
		if (col.darker().equals(Color.black)) {return col.brighter();}
		else {return col.darker();}
	}
	//index番目を消す
	//その範囲にない時はそのまま帰す
	public static String delStringIndex(String str, int index) {
		// Example: ("abc", 1) gives "ac", while an index of -1 or 3 returns "abc" unchanged.
		if (index >= 0 && index < str.length()) {
			String preStr = str.substring(0, index);
			String postStr = str.substring(index + 1);
			return preStr + postStr;
		}
		else {return str;}
	}
	public static Frame getFrameOf(Component comp) {
		// The search starts at comp's parent, so comp itself is never returned even if it is a
		// Frame; the result is null when no ancestor is a Frame.
		Component parent = comp.getParent();
		while (parent != null && !(parent instanceof Frame)) {
			parent = parent.getParent();
		}
		return (parent != null ? (Frame)parent : null);
	}
	public static TC1 copyCell(TC1 cell) {
		// Only the text string is new; font and colour are shared references. The action is
		// cloned, and if cloning is unsupported, the copy's action stays as a new TC1 has it.
		TC1 copyCell = new TC1();
		copyCell.text = new String(cell.text);
		copyCell.font = cell.font;
		copyCell.fg = cell.fg;
		copyCell.align = cell.align;
		copyCell.leading = cell.leading;
		copyCell.underlined = cell.underlined;
		try {
			if (cell.action != null) {copyCell.action = (AC1)cell.action.clone();}
			else {copyCell.action = null;}
		}
		catch (CloneNotSupportedException e) {}
		return copyCell;
	}
	//GraphicObjectの再描画
	public static void repaint(DO1 obj) {
		repaint(0, obj);
	}
	//GraphicObjectの再描画
	public static void repaint(int tm, DO1 obj) {
		// Repaints only the area of the object's bounds on its parent, within tm milliseconds.
		obj.getParent().repaint(tm, obj.bounds().x, obj.bounds().y,
			obj.bounds().width, obj.bounds().height);
	}
	//パッケージが必ずつくようにする
	public static String getClassName(String str) {
		// The prefix check matches "mdr." anywhere in the string, so "Foo" becomes "mdr.Foo" but
		// any name already containing "mdr." is returned unchanged.
		if (str.indexOf("mdr.") == -1) {return "mdr." + str;}
		else {return str;}
	}
	public static String getRelativePath(File standardFile, File file) {	//ex. d:\Homes\files\04.mdh, d:\Homes\sound\01.wav -> ../sound/01.wav
		char separatorChar = File.separatorChar;
		String standardPath = standardFile.getAbsolutePath();
		String filePath = file.getAbsolutePath();
		int preMatchingPos = 0;
		int matchingPos = filePath.indexOf(separatorChar, preMatchingPos);
		// The shared part grows one separator at a time while filePath up to that separator occurs
		// anywhere in standardPath. In the example, "d:" and "d:\Homes" match but "d:\Homes\sound"
		// does not, so preMatchingPos points at "sound".
		while ( matchingPos != -1 && standardPath.indexOf( filePath.substring(0, matchingPos) ) != -1 ) {
			preMatchingPos = matchingPos + 1;
			matchingPos = filePath.indexOf(separatorChar, preMatchingPos);
		}
		String prefix = "";
		// One parent step is added for each separator in standardPath after the shared part; in
		// the example only the one before 04.mdh counts, which gives a single ".." and the result
		// "..\sound\01.wav" with File.separatorChar.
		for (int i = preMatchingPos; (i = standardPath.indexOf(separatorChar, i)) != -1; i++) {
			prefix += ".." + separatorChar;
		}
		return prefix + filePath.substring(preMatchingPos);
	}
	public static String Sjis2Uni(String str) {
		try {
			// Turns each char back into one ISO-8859-1 byte and decodes those bytes with the
			// platform default charset; null is returned if that encoding is unsupported.
			return str = new String(str.getBytes("8859_1"));
			}catch ( java.io.UnsupportedEncodingException e ) {
				System.err.println(e);
				return null;
			}
	}
	/**
	 * Builds a parallel array of AC objects. URL names and fade fields are copied, audio names are
	 * cut to their file name, and map entries are converted recursively under the same Rectangle
	 * keys. Path actions share their coordinate and entry/exit arrays with the source. Any other
	 * action type is reported on stderr and leaves a null slot, and null input gives null.
	 */
	public static AC[] convertActions(AC1[] ary) {
		if (ary == null) {return null;}
		AC[] acs = new AC[ary.length];
		for (int i = 0; i < ary.length; i++) {
			AC1 action = ary[i];
			if (action instanceof UA1) {
				UA1 urlAction = (UA1)action;
				UA ua = new UA();
				ua.URLName = urlAction.URLName;
				acs[i] = ua;
			}
			else if (action instanceof AU1) {
				AU1 audAction = (AU1)action;
				AU au = new AU();
				String audioName = audAction.audioName;
				// Only the last path element is kept, so "sounds/01.wav" becomes "01.wav".
				au.audioName = new File(audioName).getName();
				acs[i] = au;
			}
			else if (action instanceof FA1) {
				FA1 fadAction = (FA1)action;
				FA fa = new FA();
				fa.brighter = fadAction.brighter;
				fa.percent = fadAction.percent;
				acs[i] = fa;
			}
			else if (action instanceof MA1) {
				MA1 mapAction = (MA1)action;
				MA ma = new MA();
				ma.mMap = new Hashtable();
				Rectangle rect;
				Enumeration e = mapAction.mMap.keys();
				while (e.hasMoreElements()) {
					rect = (Rectangle)e.nextElement();
					AC[] tmpAry = Utility.convertActions((AC1[])mapAction.mMap.get(rect));
					ma.mMap.put(rect, tmpAry);
				}
				acs[i] = ma;
			}
			else if (action instanceof PathAction) {
				PathAction pathAction = (PathAction)action;
				PA pa = new PA();
				pa.fps = pathAction.fps;
				pa.xAry = pathAction.xAry;
				pa.yAry = pathAction.yAry;
				pa.entryAry = pathAction.entryAry;
				pa.exitAry = pathAction.exitAry;
				acs[i] = pa;
			}
			else {System.err.println("Error in converting actions:Utility");}
		}
		return acs;
	}
	public static AC1[] convert11Actions(AC1[] ary) {
		if (ary == null) {return null;}
		AC1[] acs = new AC1[ary.length];
		for (int i = 0; i < ary.length; i++) {
			// If cloning fails, the slot stays null, so neither of the branches below applies to
			// it.
			try {acs[i] = (AC1)ary[i].clone();}
			catch(CloneNotSupportedException se) {
				LOG.log(se.toString());
			}
			if (acs[i] instanceof AU1) {
				AU1 audAction = (AU1)acs[i];
				String audioName = audAction.audioName;
				audAction.audioName = new File(audioName).getName();
			}
			else if (acs[i] instanceof MA1) {
				MA1 mapAction = (MA1)ary[i];
				MA1 ma = (MA1)acs[i];
				// The clone gets its own new table filled with recursively converted arrays, while
				// the keys are read from the source action, so the source's map is not altered.
				ma.mMap = new Hashtable();
				Rectangle rect;
				Enumeration ite = mapAction.mMap.keys();
				while (ite.hasMoreElements()) {
					rect = (Rectangle)ite.nextElement();
					AC1[] tmpAry = Utility.convert11Actions((AC1[])mapAction.mMap.get(rect));
					ma.mMap.put(rect, tmpAry);
				}
			}
		}
		return acs;
	}
	public static String getDirectory(Frame owner, String path) {
		SetDialog dialog = new SetDialog(owner, Application.getRsrc().getString("dDir"));
		DirPanel panel = new DirPanel(path);
		dialog.setPanel(panel);
		dialog.pack();
		boolean decided = false;
		String newPath = null;
		// Shows the dialog repeatedly until the panel gives an existing directory or the user
		// accepts a missing one with answer 1. Answer 2 shows the dialog again, and any other
		// answer or a null directory returns null.
		while (!decided) {
			dialog.show();
			newPath = panel.getDirectory();
			if (newPath != null) {
				if (new File(newPath).isDirectory()) {decided = true;}
				else {
					AskDialog askDialog = new AskDialog(owner, Application.getRsrc().getString("createDir"));
					if (askDialog.getAnswer() == 1) {decided = true;}
					else if (askDialog.getAnswer() == 2) {}	// ask again
					else {newPath = null; break;}
				}
			}
			else {break;}
		}
		return newPath;
	}
	public static String getColorHexStr(Color color) {
		int value = color.getRGB();
		// Gives six uppercase hex digits RRGGBB with alpha dropped; for example, Color(255, 16, 0)
		// gives "FF1000". Bytes above 127 turn negative here, but getHexStr masks each nibble back
		// into 0 to 15.
		String redStr = getHexStr((byte)((value >> 16) & 0xff));
		String greenStr = getHexStr((byte)((value >> 8) & 0xff));
		String blueStr = getHexStr((byte)(value & 0xff));
		return redStr + greenStr + blueStr;
	}
	public static String getHexStr(byte value) {
		byte low = (byte)(value & 0xf);
		// Masking with 0xf after the shift discards the sign bits that a negative byte brings in;
		// for example, -1 gives "FF".
		return "" + getHexChar((byte)((value >> 4) & 0xf)) + getHexChar(low);
	}
	public static String getHexChar(byte value) {
		// Values below 10 are printed in decimal, so a negative value gives text such as "-1", and
		// values above 15 give null.
		return (value < 10 ? "" + value :
			(value == 10 ? "A" :
			(value == 11 ? "B" :
			(value == 12 ? "C" :
			(value == 13 ? "D" :
			(value == 14 ? "E" :
			(value == 15 ? "F" :
			null)))))));
	}
	//ファイル名からディレクトリ名+セパレータを区切り文字に変換して返す
	//何もなければ""を返す
	public static String getPackageDir(String className) {
		// Example: "mdr.tools.Foo" gives "mdr" and "tools" joined by File.separatorChar, with no
		// trailing separator, and "Foo" gives "".
		int endIndex = className.lastIndexOf('.');
		if (endIndex == -1) return "";
		return className.substring(0, endIndex).replace('.', File.separatorChar);
	}
	public static boolean createMdh(Paper paper, File aFile, boolean latestFormat) {
		//save to the file
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(aFile);
			FilterOutputStream os = new BufferedOutputStream(fos);
			// write102Contents writes the older format when latestFormat is false.
			if (latestFormat) paper.writeContents(os);
			else paper.write102Contents(os);
			os.close();
			fos.close();
		}
		catch (Exception e) {
			try {
				if (fos != null) fos.close();
			}
			catch (IOException ex) {
			}
			ErrorMgr.error(
				Utility.getFrameOf(paper),
				Application.getRsrc().getString("eCantSave") + aFile.getAbsolutePath());
			return false;
		}
		return true;
	}
	public static void checkPathAction(Rectangle bounds, AC1[] ary) {
		if (ary == null) return;
		// Only the first PathAction in the array is changed: its first point moves to the top-left
		// corner of bounds, truncated to short.
		for (int i = 0; i < ary.length; i++) {
			if (ary[i] instanceof PathAction) {
				PathAction action = (PathAction)ary[i];
				action.xAry[0] = (short)bounds.x;
				action.yAry[0] = (short)bounds.y;
				break;
			}
		}
	}
	//二つのcellがアトリビュート値（フォント、カラーなど）では同じかどうかを返す
	//テキスト値は含まない
	public static boolean cellAttributeEquals(TC1 cell1, TC1 cell2) {
		// Two null cells count as equal, and a single null cell counts as unequal. Actions are
		// compared by URLName alone, so when both are non-null they must be UA1, or the cast
		// throws ClassCastException.
		if (cell1 == null || cell2 == null) {if (cell1 != cell2) return false;}
		else {
			if (!cell1.font.equals(cell2.font) ||
				!cell1.fg.equals(cell2.fg) ||
				cell1.align != cell2.align ||
				cell1.leading != cell2.leading ||
				cell1.underlined != cell2.underlined) return false;
			if (cell1.action == null || cell2.action == null) {
				if (cell1.action != cell2.action) return false;
			}
			else {
				UA1 action1 = (UA1)cell1.action;
				UA1 action2 = (UA1)cell2.action;
				if (!action1.URLName.equals(action2.URLName)) {return false;}
			}
		}
		return true;
	}
	public static Image getImage(Component comp, String fileName) {
		String appDir = Application.getCurrApp().getAppDirectory();
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// fileName is resolved against the application directory, not the working directory.
		Image newImage = toolkit.getImage ( appDir + File.separator + fileName );
		MediaTracker tracker = new MediaTracker ( comp );
		tracker.addImage ( newImage, 0 );
		try {
			// Blocks until the tracker has finished loading the image or failed, so the image can
			// be drawn at once; an interruption ends the wait early and the image is returned
			// anyway.
			tracker.waitForID( 0 );
		}  catch (InterruptedException ie) {};
		return newImage;
	}
}
