// Stands in for the shrunk name of Kotlin's kotlin.jvm.internal.Intrinsics: each member hands on
// to the real one.
package i.o.b;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    private j_2() {}

    public static boolean a(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    public static void c(Object value) { Intrinsics.checkNotNull(value); }

    public static void e(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void f(Object value, String paramName) { Intrinsics.checkNotNullParameter(value, paramName); }

    public static String k(String self, Object other) { return Intrinsics.stringPlus(self, other); }

    public static void l(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
