/* Stand-in for Firebase Realtime Database (in-memory, see FirebaseDatabase): converts between the
   app's values and the stored tree. Objects are written through their public getters and fields and
   read back through a no-argument constructor and setters or fields; @Exclude and @PropertyName are
   honoured. */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ClassMapper {

    private ClassMapper() {
    }

    // ---- app value -> stored form (maps, String, Long, Double, Boolean; null = nothing) ----

    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        // Firebase throws a DatabaseException for a Character and asks for Strings; this stub
        // writes it as a one-character String.
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            TreeMap<String, Object> node = FirebaseDatabase.newNode();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toStored(entry.getValue());
                // Keys are turned into text with String.valueOf, whereas Firebase throws when a
                // map's keys are not Strings.
                if (child != null) node.put(String.valueOf(entry.getKey()), child);
            }
            return node.isEmpty() ? null : node;
        }
        // Any Collection is indexed here, whereas Firebase throws for collections that are not
        // Lists.
        if (value instanceof Collection) {
            Map<String, Object> indexed = new LinkedHashMap<>();
            int i = 0;
            for (Object element : (Collection<?>) value) indexed.put(String.valueOf(i++), element);
            return toStored(indexed);
        }
        return toStored(properties(value));
    }

    private static Map<String, Object> properties(Object bean) {
        Class<?> type = bean.getClass();
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Method getter : type.getMethods()) {
                String name = getterName(getter);
                if (name != null && !excluded(type, name)) {
                    getter.setAccessible(true);
                    map.put(name, getter.invoke(bean));
                }
            }
            for (Field field : type.getFields()) {
                if (usable(field) && !excluded(type, propertyName(field)) && !map.containsKey(propertyName(field))) {
                    field.setAccessible(true);
                    map.put(propertyName(field), field.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to read " + type.getName(), e);
        }
        return map;
    }

    // ---- stored form -> Firebase's plain values (HashMap, ArrayList, ...) ----

    @SuppressWarnings("unchecked")
    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) return stored;
        Map<String, Object> node = (Map<String, Object>) stored;
        int max = -1;
        for (String key : node.keySet()) {
            Integer index = FirebaseDatabase.intKey(key);
            if (index == null || index < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, index);
        }
        // integer keys that fill at least half of 0..max read back as a list, as in Firebase
        if (max < 2 * node.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(node.get(String.valueOf(i))));
            return list;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : node.entrySet()) map.put(entry.getKey(), toPlain(entry.getValue()));
        return map;
    }

    // ---- plain value -> requested type ----

    static Object convert(Object value, Type type) {
        if (value == null) return null;
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return value;
        if (raw == String.class) return expect(value, String.class, raw);
        if (raw == Boolean.class || raw == boolean.class) return expect(value, Boolean.class, raw);
        if (raw == Long.class || raw == long.class) return expect(value, Number.class, raw).longValue();
        // intValue silently wraps a number outside the int range, whereas Firebase throws a
        // DatabaseException that points to long or double.
        if (raw == Integer.class || raw == int.class) return expect(value, Number.class, raw).intValue();
        if (raw == Double.class || raw == double.class) return expect(value, Number.class, raw).doubleValue();
        if (raw == Float.class || raw == float.class) return expect(value, Number.class, raw).floatValue();
        if (raw.isEnum()) return toEnum(raw, expect(value, String.class, raw));
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = typeArgument(type, 1);
            Map<?, ?> source = expect(value, Map.class, raw);
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                // The declared key type is not checked here, whereas Firebase rejects a target Map
                // whose key type is not String.
                map.put((String) entry.getKey(), convert(entry.getValue(), valueType));
            }
            return map;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Type elementType = typeArgument(type, 0);
            List<Object> list = new ArrayList<>();
            List<?> source = expect(value, List.class, raw);
            for (Object element : source) list.add(convert(element, elementType));
            return list;
        }
        return toBean(expect(value, Map.class, raw), raw);
    }

    private static <T> T expect(Object value, Class<T> kind, Class<?> target) {
        if (!kind.isInstance(value)) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + target.getSimpleName());
        }
        return kind.cast(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toEnum(Class<?> type, String name) {
        try {
            return Enum.valueOf((Class<? extends Enum>) type, name);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Could not find enum value of " + type.getName() + " for value \"" + name + "\"");
        }
    }

    private static Object toBean(Map<?, ?> map, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String name = (String) entry.getKey();
                if (entry.getValue() == null || excluded(type, name)) continue;
                Method setter = setter(type, name);
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = field(type, name);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
                // other keys have no place in the class and are left out, as in Firebase
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to create " + type.getName(), e);
        }
    }

    // ---- properties ----

    private static String getterName(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) return null;
        PropertyName renamed = method.getAnnotation(PropertyName.class);
        if (renamed != null) return renamed.value();
        if (name.startsWith("get") && name.length() > 3) return decapitalize(name.substring(3));
        boolean bool = method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class;
        if (bool && name.startsWith("is") && name.length() > 2) return decapitalize(name.substring(2));
        return null;
    }

    private static String setterName(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1 || !name.startsWith("set") || name.length() <= 3) return null;
        PropertyName renamed = method.getAnnotation(PropertyName.class);
        return renamed != null ? renamed.value() : decapitalize(name.substring(3));
    }

    private static String propertyName(Field field) {
        PropertyName renamed = field.getAnnotation(PropertyName.class);
        return renamed != null ? renamed.value() : field.getName();
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static boolean usable(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    }

    private static Method setter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (name.equals(setterName(method))) return method;
        }
        return null;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (usable(field) && name.equals(propertyName(field))) return field;
            }
        }
        return null;
    }

    /** A property is left out when its getter, setter or field carries @Exclude. */
    private static boolean excluded(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(Exclude.class) && (name.equals(getterName(method)) || name.equals(setterName(method)))) return true;
        }
        Field field = field(type, name);
        return field != null && field.isAnnotationPresent(Exclude.class);
    }

    // ---- types ----

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof WildcardType) return rawClass(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }
}
