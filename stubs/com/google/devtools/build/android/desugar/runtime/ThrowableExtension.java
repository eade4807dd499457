// Stand-in for the desugar runtime's ThrowableExtension, which the Android build tools add to
// code compiled for old devices: on the JVM the plain Throwable methods do the work.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void addSuppressed(Throwable receiver, Throwable suppressed) {
        receiver.addSuppressed(suppressed);
    }
}
