/*
 * Stand-in for RxCache2 (io.rx_cache2.internal.RxCache), which no registry here serves. using()
 * returns a provider whose methods take (source Observable, DynamicKey, EvictDynamicKey): a result
 * younger than the method's LifeCache is read back from its JSON file in the persistence folder,
 * otherwise the source is subscribed and its result written there.
 */
package io.rx_cache2.internal;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;
import io.victoralbertos.jolyglot.JolyglotGenerics;

public class RxCache {

    private final File folder;
    private final JolyglotGenerics jolyglot;

    private RxCache(File folder, JolyglotGenerics jolyglot) {
        this.folder = folder;
        this.jolyglot = jolyglot;
    }

    public static class Builder {

        public RxCache persistence(File folder, JolyglotGenerics jolyglot) {
            folder.mkdirs();
            return new RxCache(folder, jolyglot);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> provide(method, args));
    }

    private Observable<Object> provide(Method method, Object[] args) throws Exception {
        Observable<Object> source = (Observable<Object>) args[0];
        String key = "";
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof DynamicKey) {
                key = String.valueOf(((DynamicKey) arg).getDynamicKey());
            } else if (arg instanceof EvictDynamicKey) {
                evict = ((EvictDynamicKey) arg).evict();
            }
        }
        File file = new File(folder, method.getName() + "$" + Integer.toHexString(key.hashCode()));
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        long life = lifeCache == null ? Long.MAX_VALUE : lifeCache.timeUnit().toMillis(lifeCache.duration());
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        // RxCache removes an evicted record, but this stub only skips the file; if the source then
        // fails, the old file stays, and later calls within its life still read it.
        if (!evict && file.exists() && System.currentTimeMillis() - file.lastModified() < life) {
            Object cached = jolyglot.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type);
            if (cached != null) {
                return Observable.just(cached);
            }
        }
        return source.doOnNext(value -> Files.write(file.toPath(), jolyglot.toJson(value).getBytes(StandardCharsets.UTF_8)));
    }
}
