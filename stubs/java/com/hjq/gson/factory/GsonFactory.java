/*
 * Stand-in for GsonFactory (com.hjq.gson.factory), which no registry serves: own code written
 * from the app's callers, not the library's.
 *
 * The app's shared Gson. A bean (a class of the app or of a library, read field by field) that
 * meets a value of the wrong type in one of its fields, in an item of a list field or in a value
 * of a map field, skips that value and tells the ParseExceptionCallback, instead of failing.
 */
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class GsonFactory {

    private static volatile Gson sGson;
    private static volatile ParseExceptionCallback sCallback;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder().registerTypeAdapterFactory(new BeanAdapterFactory()).create();
                }
            }
        }
        return sGson;
    }

    public static void setParseExceptionCallback(ParseExceptionCallback callback) {
        sCallback = callback;
    }

    private static JsonToken tokenOf(JsonElement json) {
        if (json.isJsonObject()) {
            return JsonToken.BEGIN_OBJECT;
        } else if (json.isJsonArray()) {
            return JsonToken.BEGIN_ARRAY;
        } else if (json.isJsonNull()) {
            return JsonToken.NULL;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        return primitive.isBoolean() ? JsonToken.BOOLEAN : primitive.isNumber() ? JsonToken.NUMBER : JsonToken.STRING;
    }

    /** Wraps Gson's reflective adapter of each bean class in a BeanAdapter. */
    private static final class BeanAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            String name = raw.getName();
            if (raw.isPrimitive() || raw.isArray() || raw.isInterface() || raw.isEnum()
                    || Modifier.isAbstract(raw.getModifiers()) || raw.isAnonymousClass() || raw.isLocalClass()
                    || Collection.class.isAssignableFrom(raw) || Map.class.isAssignableFrom(raw)
                    || name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("com.google.gson.")) {
                return null;
            }
            return new BeanAdapter<>(gson, this, type);
        }
    }

    private static final class BeanAdapter<T> extends TypeAdapter<T> {

        private final Gson mGson;
        private final TypeAdapterFactory mFactory;
        private final TypeToken<T> mType;
        private TypeAdapter<T> mDelegate;
        /** JSON name (and alternates) to the field and its type resolved against mType. */
        private Map<String, Object[]> mFields;

        BeanAdapter(Gson gson, TypeAdapterFactory factory, TypeToken<T> type) {
            mGson = gson;
            mFactory = factory;
            mType = type;
        }

        private synchronized TypeAdapter<T> delegate() {
            if (mDelegate == null) {
                mDelegate = mGson.getDelegateAdapter(mFactory, mType);
            }
            return mDelegate;
        }

        private synchronized Map<String, Object[]> fields() {
            if (mFields == null) {
                mFields = new HashMap<>();
                Type type = mType.getType();
                for (Class<?> raw = mType.getRawType(); raw != Object.class; raw = raw.getSuperclass()) {
                    for (Field field : raw.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                            continue;
                        }
                        field.setAccessible(true);
                        Object[] bound = {field, $Gson$Types.resolve(type, raw, field.getGenericType())};
                        SerializedName serializedName = field.getAnnotation(SerializedName.class);
                        mFields.putIfAbsent(serializedName != null ? serializedName.value() : field.getName(), bound);
                        if (serializedName != null) {
                            for (String alternate : serializedName.alternate()) {
                                mFields.putIfAbsent(alternate, bound);
                            }
                        }
                    }
                    type = $Gson$Types.resolve(type, raw, raw.getGenericSuperclass());
                }
            }
            return mFields;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate().write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            JsonElement json = JsonParser.parseReader(in);
            if (!json.isJsonObject()) {
                throw new JsonSyntaxException("Expected an object for " + mType + " but was " + tokenOf(json));
            }
            // A bean with its defaults, as Gson's own adapter makes it from an empty object.
            T bean = delegate().fromJsonTree(new JsonObject());
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                Object[] bound = fields().get(entry.getKey());
                if (bound == null) {
                    continue;
                }
                Field field = (Field) bound[0];
                Object value;
                try {
                    value = readValue(entry.getKey(), (Type) bound[1], entry.getValue());
                } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
                    ParseExceptionCallback callback = sCallback;
                    if (callback != null) {
                        callback.onParseObjectException(mType, entry.getKey(), tokenOf(entry.getValue()));
                    }
                    continue;
                }
                if (value != null || !field.getType().isPrimitive()) {
                    try {
                        field.set(bean, value);
                    } catch (IllegalAccessException e) {
                        throw new JsonParseException(e);
                    }
                }
            }
            return bean;
        }

        /** Reads a field's value; a list or map keeps the items that fit and reports the others. */
        @SuppressWarnings("unchecked")
        private Object readValue(String name, Type type, JsonElement json) {
            Class<?> raw = $Gson$Types.getRawType(type);
            TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));
            if (json.isJsonArray() && Collection.class.isAssignableFrom(raw)) {
                TypeAdapter<?> items = mGson.getAdapter(TypeToken.get($Gson$Types.getCollectionElementType(type, raw)));
                Collection<Object> collection = (Collection<Object>) adapter.fromJsonTree(new JsonArray());
                for (JsonElement item : json.getAsJsonArray()) {
                    try {
                        collection.add(items.fromJsonTree(item));
                    } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
                        ParseExceptionCallback callback = sCallback;
                        if (callback != null) {
                            callback.onParseListItemException(mType, name, tokenOf(item));
                        }
                    }
                }
                return collection;
            }
            if (json.isJsonObject() && Map.class.isAssignableFrom(raw)) {
                Type[] keyAndValue = $Gson$Types.getMapKeyAndValueTypes(type, raw);
                TypeAdapter<?> keys = mGson.getAdapter(TypeToken.get(keyAndValue[0]));
                TypeAdapter<?> values = mGson.getAdapter(TypeToken.get(keyAndValue[1]));
                Map<Object, Object> map = (Map<Object, Object>) adapter.fromJsonTree(new JsonObject());
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    try {
                        map.put(keys.fromJsonTree(new JsonPrimitive(entry.getKey())), values.fromJsonTree(entry.getValue()));
                    } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
                        ParseExceptionCallback callback = sCallback;
                        if (callback != null) {
                            callback.onParseMapItemException(mType, name, entry.getKey(), tokenOf(entry.getValue()));
                        }
                    }
                }
                return map;
            }
            // Scalars go through Gson's own adapters, so a 1 or 0 sent for a boolean field fails
            // and is reported, unlike GsonFactory, whose adapters read such numbers as booleans.
            return adapter.fromJsonTree(json);
        }
    }
}
