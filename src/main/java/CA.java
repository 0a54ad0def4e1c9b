/*
 * Underline effect for a text cell. Mouse enter and exit set fired and call theText.repaint(100).
 * draw then uses the hover or normal color and underline flag from CC.
 */
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Properties;

/*
* Efek hilit yg berupa 'underline'
*/
public class CA extends UA implements DA
{
	public transient TO theText;
	private transient boolean fired;
	
	public void initBy(DO pTO)
	{
		super.initBy(pTO);
		// The cast throws unless the owner is a TO, and the mouse handlers need theText to be set
		// here first.
		theText= (TO) pTO;
	}

	/*
	* Menandai hilit saat mouse masuk/keluar lalu menggambar ulang teks.
	*/
	public void mouseEntered(Event evt)
	{
		super.mouseEntered(evt);
		fired = true;
		theText.repaint(100);
	}
	public void mouseExited(Event evt)
	{
		super.mouseExited(evt);
		fired = false;
		theText.repaint(100);
	}

	/*
	 * @implements DA
	 */
	public void draw(Graphics g, Properties props)
	{
		Rectangle bnd= (Rectangle) props.get("bnd");
		
		// The line goes one pixel below the top of the box it is given.
		int y= bnd.y;
		if(fired)
		{
		    g.setColor(CC.LKH_CLR);
		    if (CC.LKH_UL) g.drawLine(bnd.x, y+1, bnd.x+bnd.width, y+1);
		}
		else
		{
		    g.setColor(CC.LK_CLR);
		    if (CC.LK_UL) g.drawLine(bnd.x, y+1, bnd.x+bnd.width, y+1);
		}
	}
}
