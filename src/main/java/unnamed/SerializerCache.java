/*
 * Caches serializers by class and by list of type arguments. The class selects a map from a
 * ClassValue-based cache, and in that map each type list points to a boxed outcome of calling the
 * producer. Producer failures are stored as outcomes too, so a later lookup with the same types
 * finds the stored failure instead of calling the producer again.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SerializerCache<T> implements ParameterizedCache<T>
{
    public final Callable2<ClassRef<Object>, List<? extends TypeRef>, TypeSerializer<T>> producer;
    public final ClassCache cache;

    public SerializerCache(Callable2<? super ClassRef<Object>, ? super List<? extends TypeRef>, ? extends TypeSerializer<T>> compute)
    {
        NullChecks.checkParameter(compute, "compute");
        // The raw cast drops the wildcard bounds, so the field can be called with the exact key
        // and list types.
        this.producer = (Callable2<ClassRef<Object>, List<? extends TypeRef>, TypeSerializer<T>>) (Callable2) compute;
        this.cache = createCache();
    }

    @Override
    public Object get(ClassRef<Object> key, List<? extends TypeRef> types)
    {
        NullChecks.checkParameter(key, "key");
        NullChecks.checkParameter(types, "types");
        // The map comes from the class-keyed cache, so all lookups with the same class share one
        // map.
        ConcurrentHashMap serializers = CacheEntry.serializersOf((CacheEntry) this.cache.get(ClassRefs.toJavaClass(key)));
        Object value = serializers.get(types);
        // When threads race on the same types, the producer may run more than once. Only the first
        // outcome stored by putIfAbsent is kept, and every thread returns that one.
        if (value == null) {
            Object obj;
            try {
                obj = Outcome.wrap((TypeSerializer<T>) this.producer.call(key, types));
            } catch (Throwable th) {
                obj = Outcome.wrap(Failures.create(th));
            }
            Outcome deferred = Outcome.box(obj);
            value = serializers.putIfAbsent(types, deferred);
            // A null from putIfAbsent means this thread's outcome was stored, so it is the one
            // returned.
            if (value == null) {
                value = deferred;
            }
        }
        NullChecks.checkValue(value, "serializers.getOrPut(typ\u2026 { producer() }\n        }");
        return ((Outcome) value).unbox();
    }

    public final ClassCache createCache()
    {
        return new ClassCache();
    }
}
