/*
 * Objects of this kind read and write themselves as Archivable, and also keep bounds, paint,
 * hit-test a point, give their actions, and can be started, stopped, shown or hidden.
 */
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * DO は物体オブジェクトのインタフェース
 */

public interface DO extends Archivable {
	public void setContainer(CC cont);
	public Rectangle bounds();
	public void setBounds(Rectangle aRect);
	public void paint(Graphics g);
	public void repaint();
	public boolean contains(int x, int y);
	public AC[] getActions();
	public Container getParent();
	public void start();
	public void stop();
	public void setVisible(boolean b);
	public boolean isVisible();
}
