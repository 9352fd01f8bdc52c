// Stand-in server: persistent data of an entity or item (key -> primitive value); part of the host stand-in, not Spigot's code.
package standin.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class DataContainer implements PersistentDataContainer {
    private static final PersistentDataAdapterContext CONTEXT = new PersistentDataAdapterContext() {
    };
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public DataContainer() {
    }

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        // A null key, or a value whose primitive form is null, throws NullPointerException here,
        // while CraftBukkit's container rejects a null key or value with IllegalArgumentException.
        values.put(Objects.requireNonNull(key, "key"), Objects.requireNonNull(type.toPrimitive(value, CONTEXT), "value"));
    }

    @Override
    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = values.get(key);
        return value != null && type.getPrimitiveType().isInstance(value);
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = values.get(key);
        if (value == null) {
            return null;
        }
        if (!type.getPrimitiveType().isInstance(value)) {
            throw new IllegalArgumentException("The found tag of " + key + " is a " + value.getClass().getSimpleName()
                    + ", not a " + type.getPrimitiveType().getSimpleName());
        }
        return type.fromPrimitive(type.getPrimitiveType().cast(value), CONTEXT);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** A copy holding the same values. */
    public DataContainer copy() {
        DataContainer c = new DataContainer();
        c.values.putAll(values);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataContainer && values.equals(((DataContainer) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
