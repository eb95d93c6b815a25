/*
 * Asks native code to redirect one reflected method to another, or only to test whether it could,
 * naming both methods in JVM descriptor form. interceptMethod and canIntercept both go through
 * checkInterception. That method builds the class descriptors, the method names and the source
 * method's full signature, then calls the native entry with the platform SDK level. If that call
 * fails, an x86-only native library is loaded once and the call is retried.
 */
package com.opera.android.utilities;

import android.os.Build;

import java.lang.reflect.Method;

import unnamed.ClassRetention;

@ClassRetention
public abstract class DalvikInterceptor {
    /**
     * This is set before the load attempt, so a failed load is never retried.
     */
    private static boolean libraryLoaded;

    private DalvikInterceptor() {
    }

    /**
     * Returns from itself on success and null on failure, so callers test the result for null.
     */
    public static Method interceptMethod(Method from, Method to) {
        return !checkInterception(from, to, false) ? null : from;
    }

    /**
     * Runs the same check in dry-run mode; the dryRun flag goes to native code unchanged.
     */
    public static boolean canIntercept(Method from, Method to) {
        return checkInterception(from, to, true);
    }

    private static String getTypeDescriptor(Class cls) {
        StringBuilder sb = new StringBuilder();
        appendTypeDescriptor(sb, cls);
        return sb.toString();
    }

    private static void appendTypeDescriptor(StringBuilder sb, Class cls) {
        while (cls.isArray()) {
            sb.append('[');
            cls = cls.getComponentType();
        }
        if (cls.isPrimitive()) {
            if (cls == Integer.TYPE) {
                sb.append('I');
            } else if (cls == Long.TYPE) {
                sb.append('J');
            } else if (cls == Byte.TYPE) {
                sb.append('B');
            } else if (cls == Character.TYPE) {
                sb.append('C');
            } else if (cls == Short.TYPE) {
                sb.append('S');
            } else if (cls == Boolean.TYPE) {
                sb.append('Z');
            } else if (cls == Double.TYPE) {
                sb.append('D');
            } else if (cls == Float.TYPE) {
                sb.append('F');
            } else if (cls == Void.TYPE) {
                sb.append('V');
            }
        } else {
            sb.append('L');
            sb.append(cls.getName().replace('.', '/'));
            sb.append(';');
        }
    }

    private static boolean checkInterception(Method from, Method to, boolean dryRun) {
        String fromClass = getTypeDescriptor(from.getDeclaringClass());
        String fromMethodName = from.getName();
        // Only the source method's signature is sent, so void f(int, String) yields
        // (ILjava/lang/String;)V; the target is named by class and method name alone.
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (Class paramType : from.getParameterTypes()) {
            appendTypeDescriptor(sb, paramType);
        }
        sb.append(')');
        appendTypeDescriptor(sb, from.getReturnType());
        String fromTypeDescriptor = sb.toString();
        String toClass = getTypeDescriptor(to.getDeclaringClass());
        String toMethodName = to.getName();
        boolean retVal = nativeInterceptMethod(Build.VERSION.SDK_INT, fromClass, fromMethodName, fromTypeDescriptor, toClass, toMethodName, dryRun);
        // Retry once the x86 support library has been loaded.
        if (!retVal && loadNativeLibrary()) {
            return nativeInterceptMethod(Build.VERSION.SDK_INT, fromClass, fromMethodName, fromTypeDescriptor, toClass, toMethodName, dryRun);
        }
        return retVal;
    }

    private static boolean loadNativeLibrary() {
        if (libraryLoaded || !SystemUtil.isX86Device()) {
            return false;
        }
        libraryLoaded = true;
        try {
            System.loadLibrary("tix86");
            setupX86();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static native boolean nativeInterceptMethod(int sdkInt, String fromClass, String fromMethodName, String fromTypeDescriptor, String toClass, String toMethodName, boolean dryRun);

    private static native void setupX86();
}
