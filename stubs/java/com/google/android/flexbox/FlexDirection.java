/* Stand-in for flexbox-layout's FlexDirection (not served for the support library): only the members this project calls. */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
