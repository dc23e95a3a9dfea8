// Stand-in for Diooto (net.moyokoo.diooto.config.DiootoConfig): the kinds of content the viewer
// shows.

package net.moyokoo.diooto.config;

public class DiootoConfig {

    public static final int PHOTO = 1;
}
