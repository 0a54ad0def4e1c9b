/*
 * Moves a DO object along a timed path of points on its own thread. initBy must come before start,
 * which records the object's current position as the path origin and spawns run. stop only sets a
 * volatile flag that run checks before each segment, so the current segment still completes. Each
 * point i has coordinates xAry/yAry, an arrival time entryAry and a leave time exitAry in
 * milliseconds; read and write use the same field order.
 */
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PA extends AC implements Runnable {

  public short xAry[], yAry[];
  public int entryAry[], exitAry[];
  public byte fps = 4;
  transient DO mObj;
  transient int mInitX, mInitY;
  transient volatile boolean mFinished = false;

  public PA() {
  }

  // Getting the sprite object
  public void initBy(DO obj) {
    mObj = obj;
    mFinished = false;
  }

  // Line animation start
  public void start() {
    System.err.println("start:" + this);
    mFinished = false;
    mInitX = mObj.bounds().x;
    mInitY = mObj.bounds().y;
    new Thread(this).start();
  }
  public void stop() {
    mFinished = true;
  }
  // Line animation engine
  public void run() {
    if(entryAry == null) {
      return;
    }
    int iIdx = 0;
    try {
      // Initial delay
      if(entryAry[0] != 0) {
        // A nonzero first arrival time hides the object for that long before showing it at the
        // origin.
        mObj.setVisible(false);
        mObj.repaint();
        Thread.sleep(entryAry[0]);
        mObj.setBounds(new Rectangle(mInitX, mInitY, mObj.bounds().width, mObj.bounds().height));
        mObj.setVisible(true);
        mObj.repaint();
      }
      int prevTime = entryAry[0];
      int prevX = mInitX;
      int prevY = mInitY;
      while (!mFinished && iIdx < entryAry.length) {
        // Straight line motion toward the next point
        int numOfSteps = (entryAry[iIdx] - prevTime) * fps / 1000;
        // Frames per segment come from the elapsed time and fps; for example, fps 4 with 2000 ms
        // since the previous point gives 8 frames, each followed by a 1000/4 = 250 ms sleep. Using
        // i-1 makes the first frame sit on the previous point, and the snap after the loop lands
        // exactly on the target.
        int xDirect = xAry[iIdx] - prevX;
        int yDirect = yAry[iIdx] - prevY;
        int wOfWait = (1000 / fps);
        for(int i = 1; i <= numOfSteps; i++) {
          int x = prevX + (xDirect * (i - 1) / numOfSteps);
          int y = prevY + (yDirect * (i - 1) / numOfSteps);
          mObj.setBounds(new Rectangle(x, y, mObj.bounds().width, mObj.bounds().height));
          mObj.repaint();
          Thread.sleep(wOfWait);
        }
        // After snapping to the point, a leave time of -1 ends the animation there. A leave time
        // of 0 at any point after the first starts the whole path again in a fresh thread.
        // Otherwise the object waits until its leave time.
        mObj.setBounds(new Rectangle(xAry[iIdx], yAry[iIdx], mObj.bounds().width, mObj.bounds().height));
        mObj.repaint();
        // To end of this animation
        if(exitAry[iIdx] == -1) {
          return;
        }
        // Restart the animation in a new thread
        if(iIdx != 0 && exitAry[iIdx] == 0) {
          (new Thread(this)).start();
          return;
        }
        Thread.sleep(exitAry[iIdx] - entryAry[iIdx]);

        // Hiding at the last edge
        if(iIdx == exitAry.length - 1) {
          mObj.setVisible(false);
          mObj.repaint();
        }

        prevTime = exitAry[iIdx];
        prevX = xAry[iIdx];
        prevY = yAry[iIdx];
        iIdx++;
      }
    } catch(InterruptedException e) {
    }
  }

  // Serialization

  public void read(InputStream is) throws IOException {
    super.read(is);
    DataInputStream dataIn = new XtdDtIn(is);
    fps = dataIn.readByte();
    int arySize = dataIn.readInt();
    // -1 marks an empty path and leaves the existing arrays untouched.
    if(arySize == -1) {
      return;
    }
    xAry = new short[arySize];
    yAry = new short[arySize];
    entryAry = new int[arySize];
    exitAry = new int[arySize];
    for(int i = 0; i < arySize; i++) {
      xAry[i] = dataIn.readShort();
      yAry[i] = dataIn.readShort();
      entryAry[i] = dataIn.readInt();
      exitAry[i] = dataIn.readInt();
    }
  }
  public void write(OutputStream os) throws IOException {
    super.write(os);
    DataOutputStream dataOut = new XtdDtOut(os);
    dataOut.writeByte(fps);
    if(xAry == null) {
      dataOut.writeInt(-1);
      return;
    }
    dataOut.writeInt(xAry.length);
    for(int i = 0; i < xAry.length; i++) {
      dataOut.writeShort(xAry[i]);
      dataOut.writeShort(yAry[i]);
      dataOut.writeInt(entryAry[i]);
      dataOut.writeInt(exitAry[i]);
    }
  }
}
