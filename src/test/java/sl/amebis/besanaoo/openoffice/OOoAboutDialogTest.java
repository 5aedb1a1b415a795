/*
 * Checks that the About dialog opens one information box over the given peer and runs it. One
 * dynamic proxy acts as the peer, its toolkit, the message box factory and the box. Any call
 * returning an object returns the proxy itself and any call returning a short returns 1, so every
 * step of the dialog leads back to it. Only createMessageBox and execute are logged.
 */
package sl.amebis.besanaoo.openoffice;

import static org.junit.Assert.assertEquals;

import com.sun.star.awt.MessageBoxType;
import com.sun.star.awt.XMessageBox;
import com.sun.star.awt.XMessageBoxFactory;
import com.sun.star.awt.XToolkit;
import com.sun.star.awt.XWindowPeer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.Test;

public class OOoAboutDialogTest {
  @Test
  public void showsOneInfoBoxOverThePeer() {
    List<String> calls = new ArrayList<>();
    Object peer = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {XWindowPeer.class, XToolkit.class, XMessageBoxFactory.class, XMessageBox.class},
        (proxy, method, args) -> {
          // args[0] == proxy confirms the box's parent is the peer given to the dialog.
          if (method.getName().equals("createMessageBox"))
            calls.add(Arrays.asList(args[0] == proxy, args[1], args[2], args[3], args[4]).toString());
          else if (method.getName().equals("execute"))
            calls.add("execute");
          return method.getReturnType() == short.class ? (short) 1 : proxy;
        });
    ResourceBundle messages = ResourceBundle.getBundle("sl.amebis.besanaoo.MessagesBundle");

    new OOoAboutDialog(messages, (XWindowPeer) peer).show();

    // Exactly one box is created, with info type, button flags 0, this title and the bundle's
    // About text, and it is then executed once.
    assertEquals(Arrays.asList(
        Arrays.asList(true, MessageBoxType.INFOBOX, 0, "O programu", messages.getString("guiAboutText")).toString(),
        "execute"), calls);
  }
}
