// Stand-in for com.zhihu.matisse.engine.impl.GlideEngine (Matisse, not served by any registry): the
// Glide image engine a selection is given (see ImageEngine).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Loads nothing here, where the real class draws through Glide.
 */
public class GlideEngine implements ImageEngine {
}
