package libs;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5-Pruefsumme eines Textes
 */
public class MD5Hash {

	/**
	 * @param text der Text, als UTF-8 gelesen
	 * @return die Pruefsumme als Hex-Text (32 Zeichen)
	 */
	public static String MD5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] hash = md.digest(text.getBytes("UTF-8"));
		StringBuffer sb = new StringBuffer(32);
		for (int i = 0; i < hash.length; i++) {
			sb.append(String.format("%02x", hash[i] & 0xff));
		}
		return sb.toString();
	}
}
