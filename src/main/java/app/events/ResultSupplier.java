/*
 * Single-method supplier whose run call, taking no arguments, yields an ImageFuture.
 */
package app.events;

import app.futures.ImageFuture;

public  interface ResultSupplier {
    ImageFuture run();
}
