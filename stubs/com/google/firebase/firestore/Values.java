// Stand-in for Cloud Firestore: turns objects into stored field maps and copies them; part of an
// in-memory document store for running the app under Robolectric; not the real SDK.
package com.google.firebase.firestore;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class Values {

    private Values() {
    }

    /** The fields to store for a Map or an object: the object's fields by their Java names. */
    static Map<String, Object> toDocument(Object data) {
        if (data == null) {
            throw new IllegalArgumentException("Document data must not be null");
        }
        Object value = toValue(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Cannot store " + data.getClass().getName() + " as a document");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) value;
        return map;
    }

    /** A stored form of the value: plain values as they are, maps and lists copied, objects as maps. */
    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof Character) {
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(toValue(item));
            }
            return list;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(toValue(Array.get(value, i)));
            }
            return list;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return fieldsOf(value);
    }

    /** Every non-static, non-transient field, superclasses included, by its Java name. */
    private static Map<String, Object> fieldsOf(Object object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    map.put(field.getName(), toValue(field.get(object)));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new IllegalArgumentException("Cannot read field " + field.getName()
                            + " of " + type.getName(), e);
                }
            }
        }
        return map;
    }

    /** A deep copy of stored fields, so no caller shares a map or list with the store. */
    static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            return copyMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copy(item));
            }
            return list;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /** Equality as a query sees it: numbers by value, so Integer 1 equals Long 1 and 1.0. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (isWhole(a) && isWhole(b)) {
                return ((Number) a).longValue() == ((Number) b).longValue();
            }
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    private static boolean isWhole(Object number) {
        return number instanceof Integer || number instanceof Long
                || number instanceof Short || number instanceof Byte;
    }
}
