/* Stand-in for flexbox-layout's JustifyContent (not served for the support library): only the members this project calls. */
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
}
