// Stand-in for the Spigot 1.16.5 API, written for the EpicWands plug-in's calls; not Spigot's code.
package org.bukkit;

public enum ChatColor {
    /**
     * Only four colors exist in this stub; Bukkit's ChatColor has every color and format code.
     */
    DARK_RED('4'),
    RED('c'),
    YELLOW('e'),
    RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

    private final String string;

    ChatColor(char code) {
        this.string = new String(new char[] {COLOR_CHAR, code});
    }

    @Override
    public String toString() {
        return string;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
                b[i] = COLOR_CHAR;
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }
}
