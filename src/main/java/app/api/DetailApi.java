package app.api;

import hp.d0_2;

import mj.j_2;

import oq.o_2;
import oq.w_2;
import oq.y_2;

/**
 * Posts to a full URL that the caller supplies for each call, rather than to a fixed path.
 */
public interface DetailApi {
    @o_2
    @w_2
    j_2<d0_2> fetchData(@y_2 String url);
}
