package sl.amebis.besanaoo.tools;

/** Tools for strings. */
public class StringTools {
  /** @return a menu label without its mnemonic marker {@code &} */
  public static String getLabel(String label) {
    return label.replace("&", "");
  }
}
