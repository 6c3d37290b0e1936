// Stands in for the Spigot 1.8.8 server: chat colours and the '&' to '§' code translation.
package org.bukkit;

public enum ChatColor {
	GOLD;

	// Characters that may follow the section sign: colours 0-f, formats k-o and reset r.
	private static final String CODES = "0123456789abcdefklmnor";

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			char next = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == altColorChar && CODES.indexOf(next) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = next;
			}
		}
		return new String(chars);
	}
}
