/*
 * Stand-in for RxCache2 (io.rx_cache2): when true, the slot's cached result is dropped and the
 * source fetched again.
 */
package io.rx_cache2;

public class EvictDynamicKey {

    private final boolean evict;

    public EvictDynamicKey(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
