/*
 * An empty Serializable type with no fields or behaviour of its own.
 */
package com.solnonor.enterprise.stylist.ui.indexpictorial;

import java.io.Serializable;

public class PictorialRefreshBean implements Serializable {
}
