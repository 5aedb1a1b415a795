package sl.amebis.besanaoo;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Shows the extension's error reports. */
public class dialog {
  /** Shows a text, such as a stack trace, in a window until the user closes it. */
  public static void create(String text) {
    JOptionPane.showMessageDialog(null, new JScrollPane(new JTextArea(text, 20, 80)));
  }
}
