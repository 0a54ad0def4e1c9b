import java.awt.Graphics;
import java.util.Properties;

/*
* Data cell.
*/
public interface DA
{
	/*
	 * menggambar efek pd area teks; props memuat "cell" dan "bnd".
	 */
	public void draw(Graphics g, Properties props);
}
