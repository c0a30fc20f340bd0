/*
 * Computes SHA-1 digests as hex strings, either of a plain string or of a map flattened into a
 * signing string. SHA1_Maps builds that string by sorting the keys and appending each key followed
 * by its value. It then hashes the string and returns uppercase hex, while SHA1_String returns
 * lowercase hex.
 */
package meltavex.utils.sdk.tools;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SHA1SignUtils {
	/***
	 * 将Map的键按字典排序后与对应的值依次拼接，再做SHA1，返回大写十六进制串
	 * @param _Hashmap	存放数据
	 * @return	返回生成SHA1字符串
	 * @throws DigestException 
	 */
	public static String SHA1_Maps(Map<String, Object> _Hashmap) throws DigestException{//自动排序后  SHA1加密
		// For example, {b=2, a=1} becomes "a1b2", and a null value contributes the text "null".
		String sign = getOrderByLexicographic(_Hashmap);
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// getBytes uses the platform default charset, so non-ASCII keys or values can hash
			// differently where defaults differ.
			md.update(sign.getBytes());
			byte[] b = md.digest();
			
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < b.length; i++) {
				// Masking with 0xFF stops negative bytes from sign-extending; a byte 0x0A gives
				// "a", which is padded to "0a".
				String hex = Integer.toHexString(b[i] & 0xFF);
				if (hex.length() < 2) {
					sb.append(0);
				}
				sb.append(hex);
			}
			return sb.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// A missing algorithm is rethrown as the checked DigestException this method declares.
			throw new DigestException("\u7b7e\u540d\u9519\u8bef\uff01");
		}
	}

	/**
	 * SHA1字符串加密
	 * @param baseString
	 * @return
	 */
	public static String SHA1_String(String baseString) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] result = digest.digest(baseString.getBytes());
			return byteToString(result);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
	
	/* 将字节转化为十六进制字符串 */
	private static String byteToString(byte[] digest) {
		StringBuilder builder = new StringBuilder();
		String temp = null;
		for (int i = 0; i < digest.length; i++) {
			temp = Integer.toHexString(digest[i] & 0xFF);
			if (temp.length() == 1) {
				builder.append("0").append(temp);
			} else {
				builder.append(temp);
			}
		}
		// Lowercase, unlike SHA1_Maps, so the two methods produce different text for the same
		// digest.
		return builder.toString().toLowerCase();
	}
	
	/*********************以下用于自动排序**********************/
	
	private static String getOrderByLexicographic(Map<String, Object> _Hashmap){
		List<String> keys = getParamsName(_Hashmap);
		keys = lexicographicOrder(keys);
		return splitParams(keys, _Hashmap);
	}

	private static List<String> getParamsName(Map<String, Object> _Hashmap) {
		List<String> list = new ArrayList<String>();
		Set<Entry<String, Object>> set = _Hashmap.entrySet();  
        for (Iterator<Entry<String, Object>> it = set.iterator(); it.hasNext();) {  
            Entry<String, Object> entry = (Entry<String, Object>) it.next();  
            list.add(entry.getKey());
        }
		return list;
	}

	private static List<String> lexicographicOrder(List<String> _Keys) {
		// Natural String order compares UTF-16 code units case-sensitively, so "Zeta" sorts before
		// "alpha".
		Collections.sort(_Keys);
		return _Keys;
	}

	private static String splitParams(List<String> _Keys, Map<String, Object> _Map) {
		StringBuilder m = new StringBuilder();
		for (String s : _Keys) {
			m.append(s);
			Set<Entry<String, Object>> set = _Map.entrySet();  
	        // Every entry is scanned for each key, so the cost grows with the square of the map
	        // size; since map keys are unique, each key appends exactly one value.
	        for (Iterator<Entry<String, Object>> it = set.iterator(); it.hasNext();) {  
	            Entry<String, Object> entry = (Entry<String, Object>) it.next();
	        	if(s.equals(entry.getKey()))
	        		m.append(String.valueOf(entry.getValue()));
	        }
		}
		return m.toString();
	}
}
