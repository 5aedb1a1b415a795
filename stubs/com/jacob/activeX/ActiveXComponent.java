// Stand-in for JACOB's ActiveXComponent, which needs Windows COM: the ProgID names a Java class.
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

/** A COM object, created by its ProgID. */
public class ActiveXComponent extends Dispatch {
    /** @param progId the name of the Java class that implements the object */
    public ActiveXComponent(String progId) {
        try {
            object = Class.forName(progId).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** @return the object's dispatch interface */
    public Dispatch getObject() {
        return this;
    }

    /** Calls the object's method of that name with plain values or Variants. */
    public Variant invoke(String name, Object... args) {
        return call(name, args);
    }

    /** @return the value of the object's field of that name */
    public Variant getProperty(String name) {
        try {
            return new Variant(object.getClass().getField(name).get(object));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
