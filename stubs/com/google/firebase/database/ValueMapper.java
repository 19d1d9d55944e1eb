// Part of the Firebase Realtime Database stand-in (not a public class of the library): turns the
// app's values into tree nodes and back. Numbers are kept as Long (whole) or Double, lists as maps
// keyed "0", "1", ..., beans as maps of their properties: public getters (getX/isX) and public
// fields, named by @PropertyName or after the getter, less anything marked @Exclude; they are read
// back through their setters, or fields where there is no setter.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {
    private ValueMapper() {}

    /** Children in the database's key order: integer keys first, by value, then the rest by text. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer intA = asInt(a);
            Integer intB = asInt(b);
            if (intA != null && intB != null) {
                return intA.compareTo(intB);
            }
            if (intA != null) {
                return -1;
            }
            if (intB != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    private static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11 || (key.length() > 1 && key.charAt(0) == '0')) {
            return null;
        }
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- app value -> node

    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                double number = ((Number) value).doubleValue();
                return number == Math.rint(number) && Math.abs(number) < 9.0E18 ? (Object) (long) number : (Object) number;
            }
            return ((Number) value).longValue();
        }
        if (value instanceof Character) {
            throw new DatabaseException("Characters are not supported, please use Strings");
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        Map<?, ?> map;
        if (value instanceof List) {
            Map<String, Object> indexed = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                indexed.put(String.valueOf(i), list.get(i));
            }
            map = indexed;
        } else if (value instanceof Map) {
            map = (Map<?, ?>) value;
        } else {
            map = beanProperties(value);
        }
        TreeMap<String, Object> node = newNode();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new DatabaseException("Maps with non-string keys are not supported");
            }
            Object child = toStored(entry.getValue());
            if (child != null) {
                node.put((String) entry.getKey(), child);
            }
        }
        return node.isEmpty() ? null : Collections.unmodifiableMap(node);
    }

    private static Map<String, Object> beanProperties(Object bean) {
        Map<String, Object> values = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, Method> getter : getters(bean.getClass()).entrySet()) {
                getter.getValue().setAccessible(true);
                values.put(getter.getKey(), getter.getValue().invoke(bean));
            }
            for (Field field : bean.getClass().getFields()) {
                if (included(field) && !values.containsKey(name(field))) {
                    values.put(name(field), field.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to read the properties of " + bean.getClass().getName(), e);
        }
        return values;
    }

    // ---- node -> plain values

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int maxIndex = -1;
        for (Object key : map.keySet()) {
            Integer index = asInt((String) key);
            if (index == null || index < 0) {
                maxIndex = Integer.MAX_VALUE;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        if (maxIndex < 2 * map.size()) {
            // Keys 0..n with few gaps read back as a list, as the real database does.
            List<Object> list = new ArrayList<>(Collections.nCopies(maxIndex + 1, null));
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                list.set(Integer.parseInt((String) entry.getKey()), toPlain(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            plain.put((String) entry.getKey(), toPlain(entry.getValue()));
        }
        return plain;
    }

    // ---- node -> typed value

    static Object convert(Object node, Type type) {
        if (node == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            return convert(node, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            // The key type argument is never checked here, whereas the real mapper rejects a Map
            // whose key type is not String.
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) expect(node, Map.class, raw)).entrySet()) {
                    map.put((String) entry.getKey(), convert(entry.getValue(), arguments[1]));
                }
                return map;
            }
            if (Iterable.class.isAssignableFrom(raw)) {
                List<Object> list = new ArrayList<>();
                for (Object element : expect(toPlain(node), List.class, raw)) {
                    list.add(convert(element, arguments[0]));
                }
                return list;
            }
            return convert(node, raw);
        }
        if (!(type instanceof Class)) {
            return toPlain(node);
        }
        Class<?> target = (Class<?>) type;
        if (target == Object.class) {
            return toPlain(node);
        }
        if (target == String.class) {
            return expect(node, String.class, target);
        }
        if (target == Boolean.class || target == boolean.class) {
            return expect(node, Boolean.class, target);
        }
        if (target == Long.class || target == long.class) {
            return expect(node, Number.class, target).longValue();
        }
        // A number past the int range is narrowed silently here, whereas the real mapper throws
        // for a value out of 32-bit range.
        if (target == Integer.class || target == int.class) {
            return expect(node, Number.class, target).intValue();
        }
        if (target == Double.class || target == double.class) {
            return expect(node, Number.class, target).doubleValue();
        }
        if (target == Float.class || target == float.class) {
            return expect(node, Number.class, target).floatValue();
        }
        if (Map.class.isAssignableFrom(target)) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) expect(node, Map.class, target)).entrySet()) {
                map.put((String) entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (Iterable.class.isAssignableFrom(target)) {
            return expect(toPlain(node), List.class, target);
        }
        if (target.isEnum()) {
            String name = expect(node, String.class, target);
            for (Object constant : target.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(name)) {
                    return constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + target.getName() + " for value \"" + name + "\"");
        }
        return toBean(expect(node, Map.class, target), target);
    }

    private static <T> T expect(Object node, Class<T> kind, Class<?> target) {
        if (!kind.isInstance(node)) {
            throw new DatabaseException("Can't convert object of type " + node.getClass().getName() + " to type "
                    + target.getName());
        }
        return kind.cast(node);
    }

    private static Object toBean(Map<?, ?> node, Class<?> target) {
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            Map<String, Method> setters = setters(target);
            Map<String, Field> fields = fields(target);
            // A stored property with no matching setter or field is skipped silently here, whereas
            // the real mapper logs a warning for it.
            for (Map.Entry<?, ?> entry : node.entrySet()) {
                String property = (String) entry.getKey();
                Method setter = setters.get(property);
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (fields.containsKey(property)) {
                    Field field = fields.get(property);
                    field.setAccessible(true);
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + target.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to map a value to " + target.getName(), e);
        }
    }

    // ---- bean properties

    private static Map<String, Method> getters(Class<?> type) {
        Map<String, Method> getters = new LinkedHashMap<>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            boolean getterName = (name.startsWith("get") && name.length() > 3) || (name.startsWith("is") && name.length() > 2);
            if (getterName && method.getParameterCount() == 0 && method.getReturnType() != void.class
                    && method.getDeclaringClass() != Object.class && !Modifier.isStatic(method.getModifiers())
                    && !method.isAnnotationPresent(Exclude.class) && !method.isBridge()) {
                getters.put(name(method), method);
            }
        }
        return getters;
    }

    /** Names of the properties a bean of this type is written with. */
    private static Map<String, String> properties(Class<?> type) {
        Map<String, String> known = new HashMap<>();
        for (String name : getters(type).keySet()) {
            // When two properties differ only in case, the later one wins here, whereas the real
            // mapper throws on such a case conflict.
            known.put(name.toLowerCase(Locale.US), name);
        }
        for (Field field : type.getFields()) {
            if (included(field)) {
                known.put(name(field).toLowerCase(Locale.US), name(field));
            }
        }
        return known;
    }

    private static Map<String, Method> setters(Class<?> type) {
        Map<String, String> known = properties(type);
        Map<String, Method> setters = new HashMap<>();
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                // A setter whose name matches a known property only when case is ignored is
                // skipped here, whereas the real mapper throws for it.
                if (method.getName().startsWith("set") && method.getName().length() > 3
                        && method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers())
                        && !method.isAnnotationPresent(Exclude.class) && !method.isBridge()
                        && name(method).equals(known.get(name(method).toLowerCase(Locale.US)))
                        && !setters.containsKey(name(method))) {
                    setters.put(name(method), method);
                }
            }
        }
        return setters;
    }

    private static Map<String, Field> fields(Class<?> type) {
        Map<String, String> known = properties(type);
        Map<String, Field> fields = new HashMap<>();
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (included(field) && name(field).equals(known.get(name(field).toLowerCase(Locale.US)))
                        && !fields.containsKey(name(field))) {
                    fields.put(name(field), field);
                }
            }
        }
        return fields;
    }

    private static boolean included(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Exclude.class);
    }

    private static String name(Field field) {
        PropertyName annotation = field.getAnnotation(PropertyName.class);
        return annotation != null ? annotation.value() : field.getName();
    }

    /** getLastLatitude -> lastLatitude, isURL -> url, setX -> x; or the @PropertyName value. */
    private static String name(Method method) {
        PropertyName annotation = method.getAnnotation(PropertyName.class);
        if (annotation != null) {
            return annotation.value();
        }
        String name = method.getName();
        char[] chars = name.substring(name.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }
}
