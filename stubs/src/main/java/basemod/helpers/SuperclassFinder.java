package basemod.helpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Stand-in for BaseMod's helper that finds a field or method in a class or the nearest superclass declaring it. */
public class SuperclassFinder {
    public static Field getSuperclassField(Class<?> clz, String fieldName) throws NoSuchFieldException {
        for (Class<?> c = clz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
                // not declared here, so look one class up
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    public static Method getSuperClassMethod(Class<?> clz, String methodName, Class<?>... paramTypes) throws NoSuchMethodException {
        for (Class<?> c = clz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(methodName, paramTypes);
            } catch (NoSuchMethodException ignored) {
                // not declared here, so look one class up
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}
