/*
 * Mutable holder for integer width, height and depth; the no-argument constructor sets all three
 * to zero.
 */
package app.player;

public final class Dimensions {
public int height;
public int width;
public int depth;

public Dimensions() {
this.width = 0;
this.height = 0;
this.depth = 0;
}

public Dimensions(int width, int height, int depth) {
this.width = width;
this.height = height;
this.depth = depth;
}

public Dimensions(int value) {
}
}
