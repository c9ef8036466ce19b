/*
 * Declares an empty serializable type with no fields or behavior.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import java.io.Serializable;

public class VBlogLoadingBean implements Serializable {
}
