// Stand-in for Banner 1.4.10 (com.youth.banner:banner), not served by any registry.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** Called with the index of the clicked image in the list given to setImages. */
    void OnBannerClick(int position);
}
