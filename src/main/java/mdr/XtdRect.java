package mdr;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class XtdRect extends Rectangle
{
	public static final int NW= 1;
	public static final int NE= 2;
	public static final int SE= 3;
	public static final int SW= 4;

	XtdRect()
	{
		super();
	}

	XtdRect(int x, int y, int w, int h)
	{
		super(x, y, w, h);
	}

	XtdRect(int x, int y)
	{
		super(x, y);
	}

	XtdRect(Point p, Dimension d)
	{
		super(p, d);
	}

	XtdRect(Point p)
	{
		super(p);
	}

	XtdRect(Dimension d)
	{
		super(d);
	}

	XtdRect(Rectangle r)
	{
		super(r.x, r.y, r.width, r.height);
	}

    /*
	 * Mengambil XtdRect yang Ukurannya positif
	 * (karena X,Y adalah sudut paling atas-kiri)
	 * @return XtdRect dengan ukuran positif
	 */
	XtdRect getDrawableRect()
	{
		XtdRect rslt= new XtdRect(x, y, width, height);
		if(rslt.width < 0)
		{
			rslt.width = -rslt.width;
			rslt.x -= rslt.width-1;
		}
		if(rslt.height < 0)
		{
			rslt.height = -rslt.height;
			rslt.y -= rslt.height-1;
		}
		return rslt;
	}

	/*
	 * return pos awal NW,NE,SE,SW
	 */
	public int posAwal()
	{
		if(width>0)
			{
			if(height>0) return NW;
			else return SW;
		}
		else
			{
			if(height>0) return NE;
			else return SE;
		}
	}

	/*
	 * Mengambil pos.awal siklik
	 * bekerja baik utk width/height negatif
	 * @return Point posisi(X,Y) awal yang pertama diklik/didrag
	 */
	public Point getPosAwal()
	{
		return new Point(x, y);
	}

	/*
	 * Mengambil pos.akhir (Point) dgn memperhitungkan koreksi
	 * width/height negatif.
	 * @return Point posisi trakhir (yang mana X,Y mengacu ke sudut kiri-atas rectangle)
	 */
	public Point getPosAkhir()
	{
		Point p;
		if (width>0)
			p=new Point(x+width-1,
						y+height-1);
		else if(width<0)
			p=new Point(x+width+1,
						y+height+1);
		else
			p=new Point(x+width,
						y+height);
		return p;
	}

	public Dimension getSize()
	{
		return new Dimension(width, height);
	}

	/*
	 * koreksi x+w/2.
	 */
	int getCenterX_2()
	{
		return(x+width/2);
	}

	/*
	 * koreksi y+h/2.
	 */
	int getCenterY_2()
	{
		return(y+height/2);
	}

	/*
	 * x+width (bkn x+width-1)
	 */
	int getMaxX_2()
	{
		return(x+width);
	}

	/*
	 * y+height (bkn y+height-1)
	 */
	int getMaxY_2()
	{
		return(y+height);
	}

	/*
	 * memotong rect ini sampai tepi irisannya dgn rc0
	 */
	public void minus(Rectangle rc0)
	{
		XtdRect rc=getDrawableRect();
		if (!rc.intersects(rc0)) return;
		Rectangle rc1= rc0.intersection(rc);
		if (rc1.width>0||rc1.height>0)
			{
			if (rc1.width<rc1.height)
				{
				if (width>=0)
					width=rc1.x-x;
				else
					width=rc1.x+rc1.width-x-1;
			}
			else
				{
				if (height>=0)
					height=rc1.y-y;
				else
					height=rc1.y+rc1.height-y-1;
			}
		}
	}
}
