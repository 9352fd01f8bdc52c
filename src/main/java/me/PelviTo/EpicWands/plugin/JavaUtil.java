package me.PelviTo.EpicWands.plugin;

/**
 * Simple utility class for many small methods
 *
 */
public class JavaUtil {

    /**
     * Check how many letters are in a given string
     * 
     * @param string the string to check
     * @return the amount of letters in this string
     */
    public static int charLetterCount(String string) {
        int i = 0;
        // Counts UTF-16 chars, so a letter made of a surrogate pair is not counted; a null string
        // throws NullPointerException.
        for (char c : string.toCharArray()) {
            if (Character.isLetter(c)) {
                i++;
            }
        }
        return i;
    }
    
    /**
     * Check how many digits are in a given string
     * 
     * @param string the string to check
     * @return the amount of digits in this string
     */
    public static int charDigitCount(String string) {
        int i = 0;
        for (char c : string.toCharArray()) {
            if (Character.isDigit(c)) {
                i++;
            }
        }
        return i;
    }
    
    /**
     * Check how many spaces are in a given string
     * 
     * @param string the string to check
     * @return the amount of spaces in this string
     */
    public static int charSpaceCount(String string) {
        int i = 0;
        for (char c : string.toCharArray()) {
            // Character.isSpace counts only space, tab, newline, form feed and carriage return,
            // not other Unicode whitespace.
            if (Character.isSpace(c)) {
                i++;
            }
        }
        return i;
    }
    
    /**
     * Check how many of a given character is in a given string
     * 
     * @param string the string to check
     * @param character the character to check
     * @return the amount of this character in this string
     */
    public static int charCharCount(String string, String character) {
        // Only the first char of character is used; an empty or null character throws here, before
        // the null check on string.
        char ch = character.charAt(0);
        int i = 0;
        if (string == null) {
            return 0;
        }
        for (char c : string.toCharArray()) {
            if (c == ch) {
                i++;
            }
        }
        return i;
    }
    
    /**
     * On success Class.forName also initializes the class, running its static initializers; errors
     * other than ClassNotFoundException propagate.
     */
    public static boolean isClass(String name) {
            try {
                Class.forName(name);
                return true;
            }
            catch (ClassNotFoundException e) {
                return false;
            }           
            
    }

}
