// Stand-in for JACOB's Dispatch, which needs Windows COM: calls reach a Java object by reflection.
package com.jacob.com;

import java.lang.reflect.Method;

/** The dispatch interface of a COM object. */
public class Dispatch {
    /** The Java object that the calls reach */
    protected Object object;

    /** Calls the object's method of that name; flags and errors are not used here. */
    public static Variant invokev(Dispatch dispatch, String name, int flags, Variant[] args, int[] errors) {
        return dispatch.call(name, args);
    }

    /** Calls the object's method of that name and parameter count, Variants unwrapped. */
    protected Variant call(String name, Object[] args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            values[i] = args[i] instanceof Variant ? ((Variant) args[i]).toJavaObject() : args[i];
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    return new Variant(method.invoke(object, values));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException("No method " + name);
    }
}
