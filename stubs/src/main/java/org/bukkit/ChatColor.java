// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
  DARK_BLUE('1'), DARK_RED('4'), GREEN('a'), AQUA('b'), RED('c');

  private final char code;

  ChatColor(char code) { this.code = code; }

  @Override
  public String toString() { return "\u00a7" + code; }

  /** Turns alt followed by a colour or format code into the section sign and that code. */
  public static String translateAlternateColorCodes(char alt, String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length - 1; i++) {
      if (chars[i] == alt && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) {
        chars[i] = '\u00a7';
        chars[i + 1] = Character.toLowerCase(chars[i + 1]);
      }
    }
    return new String(chars);
  }
}
