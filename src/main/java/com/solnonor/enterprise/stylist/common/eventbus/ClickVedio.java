/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

public class ClickVedio {
}
