import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * interface yang mengajurkan object agar mampu membaca & menulis diri sendiri.
 * penggunaan: Archivable obj=...;
 * String fPth= ...; String fNam.= ...
 * FileOutputStream outS= new FileOutputStream(fPth+File.separator+fNam);
 * obj.write(outS);
*/
public interface Archivable
{
	/*
	 * nulis informasi objek (stream ->file)
	 * 
	 * @param outS delegasi output stream
	 */
	void write(OutputStream outS) throws java.io.IOException;

	/*
	 * baca informasi objek (file -> stream)
	 * 
	 * @param inS delegasi input stream
	 */
	void read(InputStream inS) throws IOException;
}
