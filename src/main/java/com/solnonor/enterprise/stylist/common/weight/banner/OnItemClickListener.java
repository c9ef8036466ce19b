/*
 * Callback that receives the index of the tapped banner page.
 */
package com.solnonor.enterprise.stylist.common.weight.banner;

public interface OnItemClickListener{

    void onItemClick(int position);

}
