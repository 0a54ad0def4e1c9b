/*
 * Holds the choices made when creating output: where the HTML file goes, whether it is saved
 * locally or to a server, a JDK flag, and the server connection settings. The HTML path is the
 * single source for the other names: the .mdh name swaps its extension, and the server names and
 * relative directory strip the server work directory (the application directory plus "tmp") from
 * its front. The connection settings are static, so they are shared by every instance and left out
 * of serialization.
 */
package mdr;

import java.io.File;
import java.io.Serializable;

/** 作成時に選択する情報を保持するクラス
 */
public class CreateInfo implements Serializable {
	
	/**
	 * Static fields belong to the class, so they are shared by every instance and are not written
	 * when an instance is serialized.
	 */
	static String mServerName = "www.yourserver.com";
	static String mUserName = "name";
	static String mPassword = "password";
	static String mInitialDir = "";
	
	/**
	 * Defaults to untitled.html in the working directory.
	 */
	String mLocalHTML = 
		new StringBuffer(	String.valueOf(System.getProperty("user.dir")))
					.append(File.separator)
					.append("untitled.html")
					.toString();
	boolean mIsLocal;				// 保存先：ローカル or サーバ
	boolean mJDK11 = false;			// JDKバージョン：1.1 or 1.2以上
	
	public CreateInfo() {
		mIsLocal = true;
	}
	
	/** ローカルに保存するかどうか
	 */
	public boolean isLocal() { return mIsLocal; }
	public void setLocal(boolean isLocal) {
		// Returns early when nothing changes, because each switch rewrites the path.
		if (isLocal == mIsLocal) return;
		
		mIsLocal = isLocal;
		if (mIsLocal) {
			// Going local keeps only the file name, e.g. "<tmp>/sub/a.html" becomes "a.html".
			mLocalHTML = new File(mLocalHTML).getName();
		} else {
			// Going to the server puts the current value under the work directory, e.g. "a.html"
			// becomes "<tmp>/a.html".
			mLocalHTML = new StringBuffer(getServerTempDirectory())
						.append(File.separator)
						.append(mLocalHTML)
						.toString();
		}
	}
	
	/** サーバ向け作業領域の取得
	 */
	public String getServerTempDirectory() {
		return new StringBuffer(String.valueOf(Application.getCurrApp().getAppDirectory()))
			.append(File.separator)
			.append("tmp")
			.toString();
	}
	
	/** JDKバージョン情報
	 */
	public boolean isJDK11() { return mJDK11; }
	
	//-------------------------------------------------------------------
	// ファイル名・ディレクトリ関連
	//-------------------------------------------------------------------
	
	/** HTMLファイル関連
	 */
	public String getHTMLFileName() { return mLocalHTML; }
	
	public void setHTMLFileName(String name) {
		mLocalHTML = name;
		// The test looks for ".htm" anywhere, so "page.htm" and "page.html" stay as they are and
		// "page" becomes "page.html".
		if (mLocalHTML.indexOf(".htm") == -1) {
			mLocalHTML = new StringBuffer(mLocalHTML).append(".html").toString();
		}
	}
	
	public String getServerHTMLName() {
		String serverTmp = getServerTempDirectory();
		// null unless the path starts with the work directory; otherwise the prefix and the
		// separator after it are removed, e.g. "<tmp>/sub/a.html" gives "sub/a.html".
		if (mLocalHTML.indexOf(serverTmp) != 0) return null;
		return mLocalHTML.substring(serverTmp.length()+1);
	}
	
	public void setServerHTMLName(String name) {
		mLocalHTML = new StringBuffer(getServerTempDirectory())
						.append(File.separator)
						.append(name)
						.toString();
		// The extension test looks at the given name, not the full path.
		if (name.indexOf(".htm") == -1) {
			mLocalHTML = new StringBuffer(mLocalHTML).append(".html").toString();
		}
	}
	
	public String getMdhFileName() {
		String name = getHTMLFileName();
		int index;
		// A name with no dot gives null; otherwise the text after the last dot is swapped, e.g.
		// "a.html" gives "a.mdh".
		if ( (index = name.lastIndexOf('.')) == -1) return null;
		name = name.substring(0, index);
		return new StringBuffer(name).append(".mdh").toString();
	}
	
	public String getMdhName() {
		return new File(getMdhFileName()).getName();
	}
	
	public String getServerMdhName() {
		String serverTmp = getServerTempDirectory();
		String name = getMdhFileName();
		// Same prefix rule as getServerHTMLName, applied to the .mdh path.
		if (name.indexOf(serverTmp) != 0) return null;
		return name.substring(serverTmp.length()+1);
	}
	
	public File getDestDir() {
		String name = getHTMLFileName();
		// A bare file name lies in the current directory.
		File f = new File(name).getAbsoluteFile();
		return new File(f.getParent());
	}
	
	/** HTMLファイルの相対ディレクトリ取得
	 */
	public String getServerRelativeDirName() {
		String serverTmp = getServerTempDirectory();
		String dirName = getDestDir().getAbsolutePath();

		// A file directly in the work directory has an empty relative directory.
		if (serverTmp.equals(dirName)) return "";	// 一致するなら相対ディレクトリは空文字
		
		// Strips the work-directory prefix, then any leading separators, e.g. "<tmp>/sub" gives
		// "/sub", then "sub".
		String relDir = dirName.substring(serverTmp.length());
		while ( relDir.charAt(0) == File.separatorChar || relDir.charAt(0) == '/') {
			relDir = relDir.substring(1);
		}
		return relDir;
	}
	
	//-------------------------------------------------------------------
	// サーバ接続情報
	//-------------------------------------------------------------------
	public String getServerName() { return mServerName; }
	public String getUserName() { return mUserName; }
	public String getPassword() { return mPassword; }
	public String getInitialDir() { return mInitialDir; }
	
	public void setServerName(String name) { mServerName = name; }
	public void setUserName(String name) { mUserName = name; }
	public void setPassword(String password) { mPassword = password; }
	public void setInitialDir(String dir) { mInitialDir = dir; }
}
