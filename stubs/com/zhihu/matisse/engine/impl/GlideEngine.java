// Replacement for Matisse's image engine (com.zhihu.matisse), written for this project: the system picker
// draws its own thumbnails, so the engine only marks the choice.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
