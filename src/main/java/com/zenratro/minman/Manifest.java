/*
 * Holds this app's custom permission names as string constants inside a nested permission class.
 */
package com.zenratro.minman;

public final class Manifest
{
    public final static class permission
    {
        public final static String C2D_MESSAGE = "com.zenratro.minman.permission.C2D_MESSAGE";
        public final static String MESSAGE = "com.zenratro.minman.push.permission.MESSAGE";
        public final static String MIPUSH_RECEIVE = "com.zenratro.minman.permission.MIPUSH_RECEIVE";
    }
}
