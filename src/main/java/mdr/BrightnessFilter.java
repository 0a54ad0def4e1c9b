package mdr;

import java.awt.image.RGBImageFilter;

/** Brightness filter class. Brightens or darkens every source pixel by the
specified percentage, keeping its alpha value. */
class BrightnessFilter extends RGBImageFilter {

  // Define member variables.
  boolean brighter;

  int percent;

  // Constructor
  public BrightnessFilter(boolean up, int percent) {
    this.brighter = up;
    this.percent = percent;

    // The filter's operation does not depend on the
    // pixel's location, so IndexColorModels can be
    // filtered directly.
    canFilterIndexColorModel = true;
  }

  // ***********************************************************
  // Override filterRGB here
  public int filterRGB(int x, int y, int rgb) {

    int r = (rgb >> 16) & 0xff;
    int g = (rgb >> 8) & 0xff;
    int b = (rgb) & 0xff;

    if (brighter) {
      // Moves each channel toward 255 by percent of the remaining distance. For example, r 100 at
      // 50% gives 255 - 155*50/100 = 178 (integer division).
      r = 255 - ((255 - r) * (100 - percent)) / 100;
      g = 255 - ((255 - g) * (100 - percent)) / 100;
      b = 255 - ((255 - b) * (100 - percent)) / 100;
    } else {
      // Scales each channel down; r 200 at 25% gives 150.
      r = (r * (100 - percent)) / 100;
      g = (g * (100 - percent)) / 100;
      b = (b * (100 - percent)) / 100;
    }

    // These clamps only take effect when percent is outside 0..100.
    if (r < 0) r = 0;
    if (r > 255) r = 255;
    if (g < 0) g = 0;
    if (g > 255) g = 255;
    if (b < 0) b = 0;
    if (b > 255) b = 255;

    // The color components use only
    // 8 bits, so we can keep the
    // alpha value of the pixel using
    // an 'and'.
    return (rgb & 0xff000000) | (r << 16) | (g << 8) | (b << 0);
  }
}
