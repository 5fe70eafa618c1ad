/*
 * Builds a two-color linear gradient shader across a frame of the given width and height, with its
 * direction chosen by an integer orientation code.
 */
package com.elreto.ui.main.fragment.view.me;

import android.graphics.LinearGradient;
import android.graphics.Shader;

class GradientProvider {
    static Shader getShader(int startColor, int endColor, int orientation, int frameWidth, int frameHeight) {
          // Code 0 runs from start color at the top to end color at the bottom, 1 bottom to top, 2
          // left to right and 3 right to left; CLAMP repeats the edge colors outside the span.
          switch (orientation){
              case 0:
                  return new LinearGradient(0,0,0,frameHeight,startColor,endColor, Shader.TileMode.CLAMP);
              case 1:
                  return new LinearGradient(0,frameHeight,0,0,startColor,endColor, Shader.TileMode.CLAMP);

              case 2:
                  return new LinearGradient(0,0,frameWidth,0,startColor,endColor, Shader.TileMode.CLAMP);
              case 3:
                  return new LinearGradient(frameWidth,0,0,0,startColor,endColor, Shader.TileMode.CLAMP);
              default:
                  return new LinearGradient(0,0,frameHeight,0,startColor,endColor, Shader.TileMode.CLAMP);
          }
    }
}
