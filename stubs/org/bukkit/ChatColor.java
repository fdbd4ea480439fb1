// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit;

public enum ChatColor {
	;

	/** Turns each altColorChar followed by a colour or format code into the section sign code. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
