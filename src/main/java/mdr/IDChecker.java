package mdr;

public class IDChecker {

	/** Builds a three-digit check string from the character sum of the arguments. */
	public static String getCheckStr(String prodCode, String serial, String dtype) {

		StringBuffer szTemp = new StringBuffer();
		int total = 0;

		// Characters are only summed, so swapping characters or arguments gives the same string.
		// None of the arguments may be null.
		for (int i = 0; i < prodCode.length(); i++) {
			total += prodCode.charAt(i);
		}

		for (int i = 0; i < serial.length(); i++) {
			total += serial.charAt(i);
		}

		for (int i = 0; i < dtype.length(); i++) {
			total += dtype.charAt(i);
		}

		// Last digits of total, 2*total and 3*total. A total of 137 gives "7", "4", "1", so "741".
		szTemp.append(total % 10);
		szTemp.append((total * 2) % 10);
		szTemp.append((total * 3) % 10);

		return szTemp.toString();
	}
	
	/**********************************************************
	 *  GetProdCode - 
	 *      Get 2 character product code.
	 ************************************************************/
	public static String getProdCode() { 
		return "MA";
	};
}
