/*
 * Request listener type whose shared NO_OP instance only null-checks its arguments.
 */
package app.imageloader;

import request.RequestListener;

public interface RequestEventListener extends RequestListener {

    NoOpRequestListener NO_OP = new NoOpRequestListener();

}
