/*
 * Hands UNO one shared Main component. Both creation methods go through createInstanceWithContext,
 * which builds Main on the first call and on later calls passes the new context to the existing
 * object.
 */
package sl.amebis.besanaoo.openoffice;

import com.sun.star.lang.XSingleComponentFactory;
import com.sun.star.uno.XComponentContext;

/**
 * A factory for creating Main components.
 */
public class SingletonFactory implements XSingleComponentFactory {

  /**
   * Reference to currently registered instance
   */
  private transient Main instance;

  /**
   * {@inheritDoc}
   */
  public final Object createInstanceWithArgumentsAndContext(Object[] arguments,
                                                            XComponentContext xContext)
          throws com.sun.star.uno.Exception {
    // The arguments array is ignored, so every request takes the context-only path.
    return createInstanceWithContext(xContext);
  }

  /**
   * {@inheritDoc}
   */
  public final Object createInstanceWithContext(XComponentContext xContext)
          throws com.sun.star.uno.Exception {
    // Later calls build no new Main; they pass the new context through changeContext and return
    // the same instance.
    if (instance == null)
      instance = new Main(xContext);
    else
      instance.changeContext(xContext);

    return instance;
  }
}
