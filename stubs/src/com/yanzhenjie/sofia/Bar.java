// Stand-in for Sofia (com.yanzhenjie:sofia), not served by any registry.
package com.yanzhenjie.sofia;

public interface Bar {

    Bar statusBarBackground(int statusBarColor);

    Bar navigationBarBackground(int navigationBarColor);
}
