package sl.amebis.besanaoo.gui;

import java.util.ResourceBundle;

/** The About box: what the extension is and its version. */
public abstract class AboutDialog {
  /** Translations of the dialog's texts */
  protected final ResourceBundle messages;

  /** @param messages ResourceBundle to use to translate this dialog */
  public AboutDialog(ResourceBundle messages) {
    this.messages = messages;
  }

  /** Shows the dialog. */
  public abstract void show();

  /** @return what the extension is and its version */
  protected String getAboutText() {
    return messages.getString("guiAboutText");
  }
}
