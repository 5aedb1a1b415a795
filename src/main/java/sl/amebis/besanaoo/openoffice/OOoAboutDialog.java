package sl.amebis.besanaoo.openoffice;

import com.sun.star.awt.MessageBoxType;
import com.sun.star.awt.XMessageBox;
import com.sun.star.awt.XMessageBoxFactory;
import com.sun.star.awt.XWindowPeer;
import com.sun.star.uno.UnoRuntime;

import java.util.ResourceBundle;

import sl.amebis.besanaoo.gui.AboutDialog;
import sl.amebis.besanaoo.tools.StringTools;

public class OOoAboutDialog extends AboutDialog {
  /**
   * Parent window peer reference
   */
  private final XWindowPeer winPeer;

  /**
   * Constructs the dialog
   * @param messages   ResourceBundle to use to translate this dialog
   * @param parentPeer The parent frame of the about dialog
   */
  public OOoAboutDialog(ResourceBundle messages, XWindowPeer parentPeer) {
    super(messages);
    this.winPeer = parentPeer;
  }

  /**
   * Shows dialog.
   */
  @Override
  public void show() {
    String aboutDialogTitle = StringTools.getLabel(messages.getString("guiMenuAbout"));

    // The factory comes from the parent peer's own toolkit, so the message box belongs to the same
    // toolkit as the window it is shown over.
    XMessageBoxFactory messageBoxFactory = UnoRuntime.queryInterface(XMessageBoxFactory.class, winPeer.getToolkit());
    XMessageBox box = messageBoxFactory.createMessageBox(winPeer,
        MessageBoxType.INFOBOX, 0, aboutDialogTitle,
        getAboutText());

    // execute() blocks until the user closes the box, so show() returns only after that.
    box.execute();
  }
}
