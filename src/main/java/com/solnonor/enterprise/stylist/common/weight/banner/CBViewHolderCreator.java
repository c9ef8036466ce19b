package com.solnonor.enterprise.stylist.common.weight.banner;

/**
 * Create a {@link Holder} you defined.
 *
 * @param <Holder>
 */
public interface CBViewHolderCreator<Holder extends Object> {
    public Holder createHolder();
}
