/*
 * Motion action that moves its part through a list of destinations on its own thread. Destination
 * i has a position, an arrival time entryAry[i] and a departure time exitAry[i] in milliseconds;
 * the part glides there in fps steps per second, waits, then heads for the next. initBy must set
 * the part before start, which records the starting position. Archived as fps, a count (-1 for
 * none) and per destination two shorts and two ints.
 */
package unnamed;

import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * PA は 移動,再構成を表すアクション
 */
 
public class PA extends AC implements Runnable {
	public byte fps=4;
	public short[] xAry;
	public short[] yAry;
	public int[] entryAry;
	public int[] exitAry;
	transient volatile boolean mFinished=false;
	transient DO mObj;
	transient int mInitX;
	transient int mInitY;

	public PA() {}

	public void initBy(DO obj) {
		mObj=obj;
		mFinished=false;
	}
	public void start() {
		System.err.println("start:"+this);
		mFinished=false;
		mInitX=mObj.bounds().x;
		mInitY=mObj.bounds().y;
		new Thread(this).start();
	}
	public void stop() {
		// Checked only at the top of the destination loop, so a move in progress finishes first.
		mFinished=true;	// スレッドはループの次の判定で終了する
	}
	public void run() {
		int i=0;
		if( entryAry==null ) return;
		try {
			if( entryAry[0]!=0 ) {
				mObj.setVisible(false);
				mObj.repaint();
				Thread.sleep(entryAry[0]);	// 指定された時刻まで待つ
				mObj.setBounds(new Rectangle(mInitX,mInitY,mObj.bounds().width,mObj.bounds().height));
				mObj.setVisible(true);
				mObj.repaint();
			}
			int prevTime=entryAry[0];
			int initX=mInitX;
			int initY=mInitY;
			while( !mFinished ) {
				if( i>=entryAry.length ) break;	// すべてのdestinationを終了
				int moveTime=entryAry[i]-prevTime;	// prevTime から moveTimeの間に動く
				// fps must be nonzero. At fps 4, a 2000 ms move gives 8 steps 250 ms apart;
				// shorter moves may get none and jump, as the first destination always does since
				// prevTime starts at its arrival.
				int moveCount=(fps*moveTime/1000);
				int xDiff=xAry[i]-initX;
				int yDiff=yAry[i]-initY;
				int sleepTime=1000/fps;
				for( int j=1 ; j<=moveCount ; j++ ) {	// localをたす, 画面を書き直す
					// Example: from x 0 to 80 in 8 steps gives 0, 10, ..., 70; the snap below
					// lands on 80.
					int newX=initX+xDiff*(j-1)/moveCount;	// 移動先をmoveCountで割る、(j-1)なのは最後は終点にこさせたいから
					int newY=initY+yDiff*(j-1)/moveCount;
					mObj.setBounds(new Rectangle(newX,newY,mObj.bounds().width,mObj.bounds().height));
					mObj.repaint();
					Thread.sleep(sleepTime);	// fps分の一だけ寝る
				}
				mObj.setBounds(new Rectangle(xAry[i],yAry[i],mObj.bounds().width,mObj.bounds().height));
				mObj.repaint();
				// -1 keeps the part here for good; 0 on a later destination restarts the path from
				// the recorded start position on a fresh thread.
				if( exitAry[i]==-1 ) break;	// ずっと終点
				else if( i!=0 && exitAry[i]==0 ) {	// 新しいスレッドで最初から繰り返す
					new Thread(this).start();
					return;	// これで今のスレッドは終了
				} else {
					Thread.sleep(exitAry[i]-entryAry[i]);	// エントリからエグジットの時刻まで待つ
					if( i==exitAry.length-1 ) {// 最後のdestination
						mObj.setVisible(false);
						mObj.repaint();
					}
					prevTime=exitAry[i];
					initX=xAry[i];
					initY=yAry[i];
					i++;
				}
			}
		} catch (InterruptedException e) {}
	}
	public void read(InputStream i) throws IOException {
		super.read(i);
		DataInputStream dis=new XtdDtIn(i);
		fps=dis.readByte();
		int len=dis.readInt();
		if( len==-1 ) return;
		xAry=new short[len];
		yAry=new short[len];
		entryAry=new int[len];
		exitAry=new int[len];
		for( int j=0 ; j<len ; j++ ) {
			xAry[j]=dis.readShort();
			yAry[j]=dis.readShort();
			entryAry[j]=dis.readInt();
			exitAry[j]=dis.readInt();
		}
	}
	public void write(OutputStream o) throws IOException {
		super.write(o);
		DataOutputStream dos=new XtdDtOut(o);
		dos.writeByte(fps);
		if( xAry==null ) {
			dos.writeInt(-1);
			return;
		}
		dos.writeInt(xAry.length);
		for( int j=0 ; j<xAry.length ; j++ ) {
			dos.writeShort(xAry[j]);
			dos.writeShort(yAry[j]);
			dos.writeInt(entryAry[j]);
			dos.writeInt(exitAry[j]);
		}
	}
}
