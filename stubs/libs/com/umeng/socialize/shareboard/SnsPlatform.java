// Stand-in for Umeng share (com.umeng.socialize.shareboard.SnsPlatform): one entry of the share
// board, named by its keyword.

package com.umeng.socialize.shareboard;

/**
 * Holds only the keyword, while the SDK's SnsPlatform also carries the show word, icons and
 * platform.
 */
public class SnsPlatform {

    public String mKeyword;
}
