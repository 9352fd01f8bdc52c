/*
 * General Java helpers with no shared state. They count letters, digits, whitespace or one given
 * character in a string, test whether a class name loads, and match plain decimal numbers. They
 * also read a whole file or URL response into a string, returning null when reading fails.
 */
package me.PelviTo.EpicWands.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Pattern;

public class JavaUtil {
	public static int charLetterCount(String string) {
		int i = 0;
		for(char c : string.toCharArray()) {
			if(Character.isLetter(c)) {
				i++;
			}
		}
		return i;
	}
	
	public static int charDigitCount(String string) {
		int i = 0;
		for(char c : string.toCharArray()) {
			if(Character.isDigit(c)) {
				i++;
			}
		}
		return i;
	}
	
	public static int charSpaceCount(String string) {
		int i = 0;
		for(char c : string.toCharArray()) {
			if(Character.isWhitespace(c)) {
				i++;
			}
		}
		return i;
	}
	
	/**
	 * Only the first char of character is compared, and a null string counts as zero.
	 */
	public static int charCharCount(String string, String character) {
		char ch = character.charAt(0);
		int i = 0;
		if(string == null) {
			return 0;
		}
		for(char c : string.toCharArray()) {
			if(c == ch) {
				i++;
			}
		}
		return i;
	}
	
	public static boolean isClass(String className) {
	    try {
	        // Class.forName also initializes the class, so its static initializers run when the
	        // name resolves.
	        Class.forName(className);
	        return true;
	    } catch(ClassNotFoundException e) {
	        return false;
	    }
	}
	
	public static boolean isNumeric(String strNum) {
	    if (strNum == null) {
	        return false;
	    }
	    // Accepts an optional minus, digits, and an optional fraction with digits on both sides of
	    // the dot. For example, "-3.5" matches, while ".5", "3." and "+3" do not.
	    return Pattern.compile("-?\\d+(\\.\\d+)?").matcher(strNum).matches();
	}
	
	public static final String readFile(File file) {
		try (FileReader reader = new FileReader(file)) {
			StringBuilder builder = new StringBuilder();
			int cp;
			while((cp = reader.read())!=-1) {
				builder.append((char)cp);
			}
			return builder.toString();
		} catch (IOException e1) {
			return null;
		}
		
	}
	
	public static String readFile(URL input, String requestprop[]) {
		StringBuilder builder = new StringBuilder();
		try {
			
			URLConnection con = input.openConnection();
			if(requestprop != null && requestprop.length != 0) {
				// Each entry is "key:value"
				for(String s1 : requestprop) {
					// The limit of 2 splits only at the first colon, so "key:a:b" gives key "key"
					// and value "a:b".
					String[] s2 = s1.split(":", 2);
					con.addRequestProperty(s2[0], s2[1]);
				}
			}
			InputStream inputstream = con.getInputStream();
			try (BufferedInputStream reader = new BufferedInputStream(inputstream)) {
				int cp;
				while((cp = reader.read())!=-1) {
					builder.append((char)cp);
				}
			}
			return builder.toString();
		} catch (IOException e) {
			// On any I/O failure, including an error from opening the connection, the trace is
			// printed and the caller gets null.
			e.printStackTrace();
			return null;
		}
		
	}
}
