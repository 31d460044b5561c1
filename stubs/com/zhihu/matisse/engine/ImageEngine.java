// Stand-in for com.zhihu.matisse.engine.ImageEngine (Matisse, not served by any registry): the image
// loader a selection is given. The system picker this stand-in opens draws its own thumbnails.
package com.zhihu.matisse.engine;

/**
 * Declares no methods here; the real interface declares the thumbnail and image loading calls.
 */
public interface ImageEngine {
}
