package com.ixvelor.sdk.adapter.utils;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls static methods of a class named at run time, so an optional SDK needs no compile-time
 * dependency. Every failure comes out as a {@link ReflectException}.
 */
public class Reflect {
    private final Class<?> type;

    private Reflect(Class<?> type) {
        this.type = type;
    }

    /**
     * Loads the class by its fully qualified name.
     */
    public static Reflect on(String name) throws ReflectException {
        try {
            return new Reflect(Class.forName(name));
        } catch (ClassNotFoundException | LinkageError e) {
            throw new ReflectException("Class not found: " + name, e);
        }
    }

    /**
     * Invokes the public static method of that name whose parameters accept the arguments: a
     * primitive parameter takes its boxed value, a reference parameter any subtype. Returns what
     * the method returns.
     */
    public Object call(String name, Object... args) throws ReflectException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && accepts(method.getParameterTypes(), args)) {
                try {
                    return method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw new ReflectException(type.getName() + "." + name + " failed", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new ReflectException(e);
                }
            }
        }
        throw new ReflectException("No static method " + name + " of " + type.getName()
                + " accepts " + args.length + " such arguments");
    }

    private static boolean accepts(Class<?>[] parameters, Object[] args) {
        if (parameters.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            Class<?> parameter = parameters[i];
            if (parameter.isPrimitive() && args[i] != null) {
                // The element of a one-element primitive array comes back boxed: its wrapper type.
                parameter = Array.get(Array.newInstance(parameter, 1), 0).getClass();
            }
            if (args[i] == null ? parameter.isPrimitive() : !parameter.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
